package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu content SDK's landing-page font size (an outside content service).
 */
public enum CpuLpFontSize {
    LARGE
}
