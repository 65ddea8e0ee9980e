/*
 * Shows the notification-permission prompt. Its four views and both click handlers come from
 * NotificationPermissionDialogFragment_ViewBinding, which sends either button to onViewClicked.
 * The three init hooks do nothing.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.base.BaseDialogFragment;

public class NotificationPermissionDialogFragment extends BaseDialogFragment {

    public LinearLayout llTv;

    public TextView tvCancel;

    public TextView tvPositive;

    public TextView tvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.permission_dialog_notification;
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

    /**
     * Cancel closes the dialog; the positive button opens the app's notification settings and
     * closes it.
     */
    public void onViewClicked(View view) {
        // Only the positive button's id opens settings. Any other id skips straight to dismissal.
        if (view.getId() == R.id.xm) {
            // The package extra tells the system settings screen which app's notification page to
            // show.
            startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName()));
        }
        dismissAllowingStateLoss();
    }
}
