/*
 * Routes taps on this page's views by view id: one id leaves the page, two ids both call
 * PermissionUtils.openPermissionSettings and then leave, and one replaces this fragment with a new
 * PhoneAccelerationFragment. The lifecycle hooks are left empty, and the layout comes from
 * getLayoutId.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.base.BaseMvpFragment;
import com.rallerel.master.wifi.wifi.base.BsMvpAct;
import com.sun.common.listener.AdLifecycleListener;
import com.sun.common.mvp.AdModule;
import com.sun.common.permission.PermissionUtils;

import java.util.List;

public class GetMorePromissionFragment extends BaseMvpFragment implements AdLifecycleListener {

    @Override
    public void initDataAndEvents() {

    }


    @Override
    public void initViews(View rootView) {

    }

    @Override
    public void initWidgets(View rootView) {

    }

    @Override
    public void createPresenters(List<AdModule> presenters) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.cz;
    }

    /**
     * The switch only happens when the host is a BsMvpAct; any other host, or a null activity
     * after detach, makes this a no-op.
     */
    public void showFragment(BaseMvpFragment to) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof BsMvpAct) {
            ((BsMvpAct) fragmentActivity).switchFragment(this, to);
        }
    }

    /**
     * Reached through the generated binding's debounced listeners; an id with no case here does
     * nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ha:
                exitCurrentPage();
                break;
            case R.id.l5:
            case R.id.oj:
                PermissionUtils.openPermissionSettings(getContext());
                exitCurrentPage();
                break;
            case R.id.o4:

                showFragment(PhoneAccelerationFragment.newInstance());
                break;
        }
    }
}
