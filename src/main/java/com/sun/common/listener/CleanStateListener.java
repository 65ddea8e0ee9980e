package com.sun.common.listener;

/**
 * Told when cleaning is far enough for the result page to open.
 */
public interface CleanStateListener {

    void onCleanReady();
}
