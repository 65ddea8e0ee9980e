/*
 * Shows one of four header states by setting the two text lines: connected Wi-Fi, connecting,
 * mobile data or no network. The connected flag and the last WifiBean decide whether a tap on the
 * info area reaches onWifiClick. The stored expanded flag lets showWifiInfo keep the panel's
 * current layout. Each of the three non-connected states clears the flag but keeps the stored
 * bean.
 */
package com.rallerel.master.wifi.wifi.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.wifi.WifiBean;

/**
 * Header of the Wi-Fi home: the current network (or connecting, mobile data, no network) and a
 * settings entry. A tap on a connected Wi-Fi opens its details.
 */
public class NetWorkStatusTopView extends LinearLayout {

    /**
     * Taps on the header.
     */
    public interface OnTopViewListener {
        void onWifiClick(WifiBean bean);

        void onSettingClick();
    }

    private final TextView nameView;
    private final TextView stateView;
    private final View settingView;
    private OnTopViewListener listener;
    /**
     * The last bean passed to showWifiInfo. It is kept across disconnects, and updateState reads
     * its link speed.
     */
    private WifiBean wifiBean;
    private boolean connected;
    private boolean expanded;

    public NetWorkStatusTopView(Context context) {
        this(context, null);
    }

    public NetWorkStatusTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.wifi_view_network_status, this, true);
        nameView = findViewById(R.id.tv_network_name);
        stateView = findViewById(R.id.tv_network_state);
        settingView = findViewById(R.id.tv_network_setting);
        findViewById(R.id.ll_network_info).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && connected && wifiBean != null) {
                    listener.onWifiClick(wifiBean);
                }
            }
        });
        settingView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSettingClick();
                }
            }
        });
        // The header starts in the no-network state until a caller reports otherwise.
        showNoNetwork();
    }

    public void setOnTopViewListener(OnTopViewListener listener) {
        this.listener = listener;
    }

    public void setSettingIconVisibility(int visibility) {
        settingView.setVisibility(visibility);
    }

    /** Shows the network name when connected, otherwise that no Wi-Fi is connected. */
    public void updateState(String ssid, boolean expanded, boolean connected) {
        // A null or empty SSID counts as not connected even when connected is true, which also
        // turns off the Wi-Fi tap.
        this.connected = connected && !TextUtils.isEmpty(ssid);
        if (this.connected) {
            nameView.setText(ssid);
            // Adds the link speed from the stored bean when it has one; otherwise the line just
            // says connected.
            stateView.setText(wifiBean != null && !TextUtils.isEmpty(wifiBean.getLinkSpeed())
                    ? "已连接 " + wifiBean.getLinkSpeed() : "已连接");
        } else {
            nameView.setText("未连接WiFi");
            stateView.setText("点击下方列表连接WiFi");
        }
        updateExpanded(expanded);
    }

    /** Shows the connected network; null leaves the view as it is. */
    public void showWifiInfo(WifiBean bean) {
        if (bean == null) {
            return;
        }
        wifiBean = bean;
        // Passes the stored expanded flag so the second line keeps its current visibility.
        updateState(bean.getWifiName(), expanded, true);
    }

    /** The expanded panel covers the header, so only the first line stays. */
    public void updateExpanded(boolean expanded) {
        this.expanded = expanded;
        // Only the second line's visibility changes and its text stays set, so collapsing shows it
        // again.
        stateView.setVisibility(expanded ? View.GONE : View.VISIBLE);
    }

    public void showConnecting() {
        // These three setters leave the second line's visibility alone, so in the expanded layout
        // only the name changes.
        connected = false;
        nameView.setText("正在连接...");
        stateView.setText("正在获取网络信息");
    }

    public void showMobileNetwork() {
        connected = false;
        nameView.setText("移动网络");
        stateView.setText("当前正在使用移动数据");
    }

    public void showNoNetwork() {
        connected = false;
        nameView.setText("无网络连接");
        stateView.setText("请检查网络设置");
    }
}
