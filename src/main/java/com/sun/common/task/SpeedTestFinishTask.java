/*
 * Runs when a speed test completes and ends early if the fragment was stopped or detached.
 * Otherwise it saves the finish time and builds a priority-1 DelayedTask that swaps the test
 * fragment for the result fragment inside a BsMvpAct.
 */
package com.sun.common.task;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.rallerel.master.wifi.wifi.base.BsMvpAct;
import com.rallerel.master.wifi.wifi.mvp.view.fragment.DownloadCallback;
import com.rallerel.master.wifi.wifi.mvp.view.fragment.FinishCleanFragment2;
import com.rallerel.master.wifi.wifi.mvp.view.fragment.NetSpeedTestFragment;
import com.sun.common.settings.SettingsStore;

/**
 * Ends a speed test that was not stopped: records its time and opens the result page with the
 * peak speed, straight away for the "HomeEyeBtn" entrance, otherwise after the fullscreen ad.
 */
public class SpeedTestFinishTask implements Runnable {
    private final DownloadCallback callback;

    public SpeedTestFinishTask(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        final NetSpeedTestFragment fragment = callback.getFragment();
        // isStopped is checked first, so a stopped test never writes a time or opens the result
        // page.
        if (NetSpeedTestFragment.isStopped(fragment) || !fragment.isAdded()) {
            return;
        }
        // The time is stored before the activity check, so it is kept even when the host is not a
        // BsMvpAct.
        SettingsStore.setNetSpeedTestTime(System.currentTimeMillis());
        final FragmentActivity activity = fragment.getActivity();
        if (!(activity instanceof BsMvpAct)) {
            return;
        }
        final String entrance = NetSpeedTestFragment.getFunctionEntrance(fragment);
        DelayedTask task = new DelayedTask(1) {
            @Override
            public void run() {
                ((BsMvpAct) activity).replaceFragment(fragment,
                        FinishCleanFragment2.newInstance("type_wifi_speed_test", false, entrance,
                                fragment.isFirstTime(), NetSpeedTestFragment.getMaxSpeed(fragment)));
            }
        };
        // TextUtils.equals accepts a null entrance, and a null entrance takes the ad path.
        if (TextUtils.equals("HomeEyeBtn", entrance)) {
            task.run();
        } else {
            NetSpeedTestFragment.getAdPresenter(fragment).showAd(activity, task);
        }
    }
}
