package com.sun.common.listener;

/**
 * Told when the files chosen for cleaning have been deleted.
 */
public interface CleanListener {

    void onCleanFinish();
}
