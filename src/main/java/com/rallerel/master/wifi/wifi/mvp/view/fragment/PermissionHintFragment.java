package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.view.View;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.base.BaseDialogFragment;

/**
 * Declares nothing of its own beyond its layout; all behaviour comes from BaseDialogFragment.
 */
public class PermissionHintFragment extends BaseDialogFragment {

    @Override
    public int getLayoutId() {
        return R.layout.permission_dialog_hint;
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
