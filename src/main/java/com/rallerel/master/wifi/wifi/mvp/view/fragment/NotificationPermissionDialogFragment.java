package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.master.wifi.wifi.base.BaseDialogFragment;

/**
 * A dialog with cancel and positive buttons whose view fields are filled by its generated binding.
 */
public class NotificationPermissionDialogFragment extends BaseDialogFragment {

    public LinearLayout llTv;

    public TextView tvCancel;

    public TextView tvPositive;

    public TextView tvTitle;

    public void onViewClicked(View view) {
        throw null;
    }
}
