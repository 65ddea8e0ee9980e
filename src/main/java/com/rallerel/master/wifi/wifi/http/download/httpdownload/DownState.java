package com.rallerel.master.wifi.wifi.http.download.httpdownload;

/**
 *A custom class used to represent the state of download
 *
 */
public enum  DownState {
    /**
     * ordinal() follows declaration order, so reordering these constants changes their ordinals.
     */
    START, DOWN, PAUSE, STOP, ERROR, FINISH;
}
