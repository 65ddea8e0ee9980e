/*
 * Shows a full-screen dialog asking about opening a permission and passes the answer to an
 * optional PermissionListener. Either button calls the matching listener method when one is set,
 * clears reportBackEvent and dismisses with state loss allowed. While reportBackEvent is still
 * true, each IsAppBackEvent delivered on the main thread is recorded through StatsTracker and
 * logged. onDestroyView unregisters the dialog from the default EventBus if it is registered.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.almighty.wifi.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rallerel.master.wifi.wifi.base.BaseMvpDialogFragment;
import com.rallerel.master.wifi.wifi.bean.event.IsAppBackEvent;
import com.sun.common.log.LogUtil;
import com.sun.common.mvp.AdModule;
import com.sun.common.stats.StatsTracker;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Dialog asking whether to open a permission.
 */
public class IfOpenPermissionDialog extends BaseMvpDialogFragment {

    /**
     * May stay null; both buttons check it first, so the dialog also works without a listener.
     */
    public PermissionListener listener;
    /**
     * Starts true and is set false by either button, so an IsAppBackEvent arriving after the user
     * has answered is not reported.
     */
    public boolean reportBackEvent = true;

    public static IfOpenPermissionDialog newInstance() {
        return new IfOpenPermissionDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bj;
    }

    @Override
    public void initDataAndEvents() {

    }


    @Override
    public void initViews(View view) {
        view.findViewById(R.id.v5).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (listener != null) {
                    listener.cancel();
                }
                reportBackEvent = false;
                // Unlike a plain dismiss, this does not throw when the host's state has already
                // been saved.
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.x9).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (listener != null) {
                    listener.confirm();
                }
                reportBackEvent = false;
                dismissAllowingStateLoss();
            }
        });
    }

    public interface PermissionListener {
         void confirm();
         void cancel();
    }

    @Override
    public void initWidgets(View rootView) {

    }



    @Override
    public void createPresenters(List<AdModule> presenters) {

    }


    /**
     * Must be set before a button is tapped for the answer to reach a caller; a later call
     * replaces the previous listener.
     */
    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Make the dialog fill the screen
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        // The isRegistered check makes this step do nothing for a dialog that was never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onMessageEvent(IsAppBackEvent isAppBackEvent) {
        // Only the first part of the dialog's life counts, up until an answer is given; after a
        // button tap this handler records nothing.
        if (reportBackEvent) {
            StatsTracker.onEvent("exitAppfromPage",
                    new String[]{"exitAppFrom", "permissionCheckPage", "permissionItem", "\u540e\u53f0\u8fd0\u884c"}
            );
            LogUtil.log("IsAppBackEvent", "IfOpenPermissionDialog");
        }
    }

}
