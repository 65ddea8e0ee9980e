/*
 * Shows and hides a loading dialog that cannot be cancelled. A fixed fragment tag lets show add at
 * most one instance and lets dismiss find whichever instance is attached.
 */
package com.rallerel.master.wifi.wifi.mvp.view.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.base.BaseDialogFragment;

/**
 * Spinner shown while the speed test is being prepared (its ad is asked for first).
 */
public class WiFiSpeedTestLoadingDialog extends BaseDialogFragment {
    private static final String TAG = "WiFiSpeedTestLoadingDialog";

    /** Shows the dialog unless it is already showing; may run after the state was saved. */
    public static void show(FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        // The tag lookup keeps repeated show calls from stacking a second dialog on top of the
        // first.
        if (manager.findFragmentByTag(TAG) == null) {
            WiFiSpeedTestLoadingDialog dialog = new WiFiSpeedTestLoadingDialog();
            // Back presses and outside taps cannot close it, so the caller has to call dismiss
            // when the preparation ends.
            dialog.setCancelable(false);
            manager.beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
        }
    }

    public static void dismiss(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(TAG);
        // The instanceof test also covers a null lookup, so dismiss does nothing when no dialog is
        // showing. Unlike show, it does not skip a finishing activity.
        if (dialog instanceof WiFiSpeedTestLoadingDialog) {
            ((WiFiSpeedTestLoadingDialog) dialog).dismissAllowingStateLoss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.wifi_dialog_speed_test_loading;
    }

    @Override
    public void initViews(View contentView) {
    }

    @Override
    public void initWidgets(View contentView) {
    }

    @Override
    public void initDataAndEvents() {
    }
}
