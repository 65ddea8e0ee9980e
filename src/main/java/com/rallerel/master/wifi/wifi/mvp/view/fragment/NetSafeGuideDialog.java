/*
 * Full-screen dialog showing a fixed network-risk warning with one phrase in red, plus the stored
 * safety score in red. Each of its two buttons dismisses the dialog, then calls the optional
 * GuideActionListener (cancel or onUse), then logs a click event tagged with firstIn. firstIn is
 * set in initWidgets, which also logs the show event; the click handlers read whatever value it
 * holds at click time.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rallerel.master.wifi.wifi.base.BaseMvpDialogFragment;
import org.greenrobot.eventbus.EventBus;
import com.sun.common.stats.StatsTracker;
import com.sun.common.settings.SettingsStore;
import com.sun.common.mvp.AdModule;

import java.util.List;

public class NetSafeGuideDialog extends BaseMvpDialogFragment {
    public static NetSafeGuideDialog newInstance() {
        return new NetSafeGuideDialog();
    }

    @Override
    public void createPresenters(List<AdModule> presenterList) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.bk;
    }

    /**
     * Optional; when null, a click only dismisses the dialog and logs.
     */
    public GuideActionListener listener;

    public interface GuideActionListener {
        void onUse();

        void cancel();
    }

    public void setListener(GuideActionListener listener) {
        this.listener = listener;
    }

    /**
     * Set in initWidgets and read by both click handlers for the ifFirst tag.
     */
    public boolean firstIn;

    @Override
    public void initDataAndEvents() {

    }

    @Override
    public void onDestroyView() {
        // Unregisters from the default EventBus only if registered, before the base class tears
        // down the view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Widening the window to MATCH_PARENT in both directions on each resume makes the dialog
        // fill the screen.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void initViews(View view) {
        // This handler dismisses, then calls listener.cancel, then logs SafePopupLaterClick.
        view.findViewById(R.id.v5).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.cancel();
                }
                StatsTracker.onEvent("SafePopupLaterClick", new String[]{"ifFirst", firstIn ? "firstin" : "UnFirstin"});
            }
        });

        // This handler dismisses, then calls listener.onUse, then logs SafePopupUseClick.
        view.findViewById(R.id.x9).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onUse();
                }
                StatsTracker.onEvent("SafePopupUseClick", new String[]{"ifFirst", firstIn ? "firstin" : "UnFirstin"});
            }
        });
    }

    @Override
    public void initWidgets(View view) {
        TextView tvTitle = view.findViewById(R.id.wl);

        SpannableString spString = new SpannableString("已检测到当前网络有潜在风险，\n建议立即查杀");
        // The span runs from the length of the first nine-character prefix to the length of the
        // thirteen-character one, so characters 9 to 12, "潜在风险", turn red.
        spString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3232")), "已检测到当前网络有".length(), "已检测到当前网络有潜在风险".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle.setText(spString);

        TextView tvFactor = view.findViewById(R.id.x2);
        String score = String.valueOf(SettingsStore.getSafetyScore());
        SpannableString spFactor = new SpannableString("安全系数:" + score);
        // The span starts after the five-character label; e.g. a score of 85 colors characters 5
        // and 6.
        spFactor.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3232")), "安全系数:".length(), ("安全系数:".length()) + score.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvFactor.setText(spFactor);

        // Set here rather than in initDataAndEvents, and used immediately for the show event.
        firstIn = isFirstTime();
        StatsTracker.onEvent("SafePopupShow", new String[]{"ifFirst", firstIn ? "firstin" : "UnFirstin"});
    }
}
