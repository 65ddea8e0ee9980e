package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for the Baidu content SDK's native feed loader (an outside content service). The
 * service is not reached: loadAd requests nothing and never calls back, so no caller retries.
 */
public class NativeCPUManager {

    public NativeCPUManager(Context context, String appId, CPUAdListener listener) {
    }

    public void setLpFontSize(CpuLpFontSize fontSize) {
    }

    public void setRequestParameter(CPUAdRequest request) {
    }

    public void setRequestTimeoutMillis(int millis) {
    }

    public void loadAd(int page, int channelId, boolean refresh) {
    }

    /**
     * Results of a feed load.
     */
    public interface CPUAdListener {

        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String reason, int errorCode);

        void onDisLikeAdClick(int position, String reason);

        void onAdStatusChanged(String status);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }
}
