/*
 * Two-step gesture pattern setup for app lock. The first completed pattern of at least four
 * characters is stored in mFirstPassword and the page moves to step 2; a second pattern equal to
 * it is saved through AppLockManager and the activity switches to AppLockFragment. A short pattern
 * flashes the view's error state and shows a toast that depends on the step. A mismatched
 * confirmation keeps step 2 and the first pattern, so the user can try again.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.base.BaseMvpFragment;
import com.rallerel.master.wifi.wifi.base.BsMvpAct;
import com.sun.common.applock.AppLockManager;
import com.wangnan.library.listener.OnGestureLockListener;
import com.sun.common.util.ToastUtils;
import com.sun.common.stats.StatsTracker;
import com.sun.common.mvp.AdModule;
import com.wangnan.library.GestureLockView;

import java.util.List;

/**
 * app加锁中,设置手势密码
 * <p>
 */
public class AppLockSetPasswordFragment extends BaseMvpFragment {

    public TextView   mTvTitle;
    public TextView    mTvDesc;
    public GestureLockView mLockView;

    /**
     * 1 until a first pattern is accepted, then 2; nothing here sets it back to 1.
     */
    public int mStep = 1;
    public String mFirstPassword;

    public static AppLockSetPasswordFragment newInstance() {
        return new AppLockSetPasswordFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.c3;
    }

    @Override
    public void initDataAndEvents() {

    }

    @Override
    public void initViews(View contentView) {

    }

    @Override
    public void createPresenters(List<AdModule> presenters) {

    }

    public void onBackClick() {
        exitCurrentPage();
    }

    @Override
    public void initWidgets(View contentView) {
        mLockView.setGestureLockListener(new OnGestureLockListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onComplete(String password) {
                // An empty result is ignored without an error or a step change.
                if (TextUtils.isEmpty(password)) {
                    return;
                }

                // Patterns shorter than four characters are rejected; for example, "123" fails and
                // "1234" is accepted; 600L is passed to showErrorStatus.
                if (password.length() < 4) {
                    mLockView.showErrorStatus(600L);
                    if (mStep == 1) {
                        showFirstPatternError();
                    } else {
                        showConfirmPatternError();
                    }
                } else {
                    if (mStep == 1) {
                        //记录第一次的密码
                        mFirstPassword = password;
                        showDescription();
                        // The view is cleared before the step changes, so the confirmation is
                        // drawn on a blank grid.
                        mLockView.clearView();
                        mStep = 2;
                        StatsTracker.track("setPwdPage2");
                    } else {
                        // For example, first "1234" then "1243" is a mismatch: the error shows and
                        // mFirstPassword stays "1234".
                        if (TextUtils.equals(mFirstPassword, password)) {
                            AppLockManager.getInstance().setPassword(mFirstPassword);
                            ((BsMvpAct) getActivity()).switchFragment(AppLockSetPasswordFragment.this, AppLockFragment.newInstance());

                            StatsTracker.track("setAppLockSuccess");
                            // The static flag on MainPageFragment is set only after a successful
                            // save.
                            MainPageFragment.hasShownGuide=true;
                        } else {
                            //显示密码错误
                            mLockView.showErrorStatus(600L);
                            showConfirmPatternError();
                        }
                    }
                }
            }

            @Override
            public void onProgress(String password) {

            }
        });

        // setPwdPage1 is tracked once on widget setup; setPwdPage2 is tracked when the first
        // pattern is accepted.
        StatsTracker.track("setPwdPage1");
    }

    public final void showDescription() {
        mTvDesc.setVisibility(View.VISIBLE);
    }

    public final void showConfirmPatternError() {
        ToastUtils.show(R.string.az);
    }

    public final void showFirstPatternError() {
        ToastUtils.show(R.string.b0);
    }
}
