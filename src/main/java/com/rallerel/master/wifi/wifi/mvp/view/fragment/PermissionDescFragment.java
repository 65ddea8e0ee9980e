/*
 * A dialog that explains a permission request and reports the user's choice to an optional
 * ActionListener. show returns an existing instance found under the tag "permission_desc", or adds
 * a new one under that tag. The caller then sets the listener on the dialog it gets back. Clicks
 * arrive through PermissionDescFragment_ViewBinding at onViewClicked, which notifies the listener
 * and dismisses.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.almighty.wifi.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rallerel.master.wifi.wifi.base.BaseDialogFragment;

public class PermissionDescFragment extends BaseDialogFragment {
    /**
     * May be null. A click then only dismisses the dialog.
     */
    public ActionListener listener;

    public interface ActionListener {
        void onCancel();

        void onConfirm();
    }

    @Override
    public void initViews(View parent) {
    }

    @Override
    public void initWidgets(View parent) {
    }

    @Override
    public void initDataAndEvents() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.bn;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Neither the back key nor a tap outside can close the dialog, so it closes only through
        // its buttons.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        // The cancel id calls onCancel and the confirm id calls onConfirm. Any other id, or a
        // missing listener, only dismisses.
        if (id != R.id.v5) {
            if (id == R.id.x9 && this.listener != null) {
                this.listener.onConfirm();
            }
        } else if (this.listener != null) {
            this.listener.onCancel();
        }
        dismissAllowingStateLoss();
    }

    public static PermissionDescFragment show(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("permission_desc");
        // Returning the instance already shown keeps repeated calls from stacking a second dialog
        // under the same tag.
        if (fragment instanceof PermissionDescFragment) {
            return (PermissionDescFragment) fragment;
        }
        PermissionDescFragment dialogFragment = new PermissionDescFragment();
        dialogFragment.show(fragmentManager, "permission_desc");
        // VdsAgent is given the same dialog, manager and tag that show used.
        VdsAgent.showDialogFragment(dialogFragment, fragmentManager, "permission_desc");
        return dialogFragment;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }
}
