package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Baidu content SDK's web feed view of one channel (an outside content service).
 * The service is not reached: requestData shows a placeholder that names the requested channel.
 */
public class CpuAdView extends FrameLayout {
    private final int channelId;

    public CpuAdView(Context context, String appId, int channelId, CPUWebAdRequestParam param) {
        super(context);
        this.channelId = channelId;
    }

    public void requestData() {
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("资讯频道 " + channelId + "：内容服务未接入");
        placeholder.setTextColor(Color.DKGRAY);
        placeholder.setTextSize(16);
        placeholder.setGravity(Gravity.CENTER);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        placeholder.setPadding(padding, padding, padding, padding);
        addView(placeholder, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
    }

    public boolean onKeyBackDown(int keyCode, KeyEvent event) {
        return false;
    }
}
