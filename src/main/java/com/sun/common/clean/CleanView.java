package com.sun.common.clean;

/**
 * Marks the chat-image picker page as a view of the cleaning presenters.
 */
public interface CleanView {
}
