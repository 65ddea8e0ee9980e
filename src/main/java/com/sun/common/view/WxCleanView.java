package com.sun.common.view;

/**
 * View of WxScanPresenter. Each size callback comes once per scan, on the main thread, in bytes.
 */
public interface WxCleanView {

    void onChatImagesSizeUpdate(double size);

    void onJunkFileSizeUpdate(double size);

    void onUselessCacheSizeUpdate(double size);

    void onScanProgress(String path, double size);
}
