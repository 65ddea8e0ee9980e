/*
 * Builds a one-function prompt from a style number kept in the fragment arguments. initWidgets
 * picks the title and description from that style and logs a show event, the use button reports
 * the style, and every dismissal ends in onClose. The listener is a plain field, so a recreated
 * instance has none until it is set again.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.base.BaseMvpDialogFragment;
import com.sun.common.mvp.AdModule;
import com.sun.common.stats.StatsTracker;

import java.util.List;

/**
 * Shown after the phone is unlocked: offers one function, chosen by style (0 net speed-up, 1 net
 * safety, 3 cooling, 4 phone speed-up). Any way of closing it reports onClose.
 */
public class AfterUnlockGuideDialog extends BaseMvpDialogFragment {
    private static final String KEY_STYLE = "key_style";

    /**
     * Choices made in the dialog.
     */
    public interface OnGuideListener {
        void onClose();

        void onItemClick(int style);
    }

    public OnGuideListener listener;

    /**
     * The style goes into the arguments Bundle, which the framework restores with the fragment, so
     * getStyle still works after recreation.
     */
    public static AfterUnlockGuideDialog newInstance(int style) {
        AfterUnlockGuideDialog dialog = new AfterUnlockGuideDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_STYLE, style);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnGuideListener listener) {
        this.listener = listener;
    }

    public int getStyle() {
        // Falls back to 0 when there are no arguments, which selects the default net speed-up
        // text.
        return getArguments() != null ? getArguments().getInt(KEY_STYLE, 0) : 0;
    }

    @Override
    public void createPresenters(List<AdModule> presenterList) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.wifi_dialog_after_unlock;
    }

    @Override
    public void initWidgets(View view) {
        TextView title = view.findViewById(R.id.tv_guide_title);
        TextView desc = view.findViewById(R.id.tv_guide_desc);
        switch (getStyle()) {
            case 1:
                title.setText("安全检测");
                desc.setText("检测当前WiFi连接的设备，防止被蹭网");
                break;
            case 3:
                title.setText("手机降温");
                desc.setText("手机温度偏高，一键降温");
                break;
            case 4:
                title.setText("手机加速");
                desc.setText("后台应用占用内存，一键加速");
                break;
            // Style 0, and any number other than 1, 3 or 4, lands here.
            default:
                title.setText("网络加速");
                desc.setText("优化WiFi连接，网速更快更稳定");
                break;
        }
        // Logged each time initWidgets runs, with the style sent as text.
        StatsTracker.onEvent("unlockPopupShow", new String[]{"style", String.valueOf(getStyle())});
    }

    @Override
    public void initViews(View view) {
        view.findViewById(R.id.tv_guide_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.tv_guide_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The style is reported first. The dismiss that follows then reaches onDismiss, so
                // the listener receives onItemClick and then onClose.
                if (listener != null) {
                    listener.onItemClick(getStyle());
                }
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void initDataAndEvents() {
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // onClose comes after super.onDismiss has run. With no listener set, the dismissal is
        // silent.
        if (listener != null) {
            listener.onClose();
        }
    }
}
