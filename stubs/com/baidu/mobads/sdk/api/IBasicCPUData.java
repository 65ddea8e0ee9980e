package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu content SDK's native feed item (an outside content service).
 */
public interface IBasicCPUData {

    String getTitle();

    String getThumbUrl();
}
