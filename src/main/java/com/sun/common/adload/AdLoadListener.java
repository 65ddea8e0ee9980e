package com.sun.common.adload;

/**
 * Identity of a tab page for its host: each getter answers -1 until the page says otherwise.
 */
public interface AdLoadListener {

    default int getTypeIndex() {
        return -1;
    }

    default int getSubTypeIndex() {
        return -1;
    }

    default int getTabPosition() {
        return -1;
    }

    default int getPageIndex() {
        return -1;
    }

    default int getFromType() {
        return -1;
    }

    default int getToType() {
        return -1;
    }
}
