package com.wangnan.library.listener;

/**
 * Stand-in for the gesture lock library's listener of GestureLockView. Patterns are strings of node
 * digits in drawing order.
 */
public interface OnGestureLockListener {

    /** A pattern is started. */
    void onStarted();

    /** A node was added; the pattern so far. */
    void onProgress(String progress);

    /** The finger was lifted; the whole pattern ("" when no node was touched). */
    void onComplete(String password);
}
