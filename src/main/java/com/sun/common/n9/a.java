package com.sun.common.n9;

/**
 * Listener of the gesture lock view. Patterns are strings of node digits in drawing order.
 */
public interface a {

    /** A pattern is started. */
    void a();

    /** A node was added; the pattern so far. */
    void b(String progress);

    /** The finger was lifted; the whole pattern ("" when no node was touched). */
    void a(String password);
}
