/*
 * Shows a full-width exit ad and closes itself if no ad appears within three seconds.
 * addAdProviders fetches the "app_exit" provider and adds it to the list it is given. initView
 * then loads that ad and starts the timer. onAdShowResult records whether the ad appeared and
 * stops the timer on success, and onDestroy cancels any pending timer.
 */
package com.rallerel.master.wifi.wifi.mvp.view.activity;

import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.ViewGroup;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.base.BsMvpAct;
import com.rallerel.master.wifi.wifi.mvp.presenter.AdProviderPresenter;
import com.sun.common.ad.AdManager;
import com.sun.common.view.AdProviderView;
import com.sun.common.mvp.AdModule;
import com.sun.common.screen.ScreenUtil;

import java.util.List;

public class ExitAppAdActivity extends BsMvpAct implements AdProviderView {
    public AdProviderPresenter adProvider;
    public boolean adShown;
    public CountDownTimer exitTimer;

    @Override
    public int getLayoutId() {
        return R.layout.a6;
    }

    @Override
    public int[] getAdLayoutParams() {
        return new int[]{Gravity.END | Gravity.BOTTOM, 0, 120, 0, 16};
    }

    @Override
    public void onAdShowResult(boolean isSkippable, boolean showSuccess) {
        this.adShown = showSuccess;
        if (adShown) {
            // If the result arrives while load is still running, exitTimer does not exist yet, so
            // cancel is skipped; adShown alone then keeps onFinish from closing the page.
            if (exitTimer != null) {
                exitTimer.cancel();
            }
        }
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public int getAdLayoutId() {
        return R.layout.av;
    }

    @Override
    public void addAdProviders(List<AdModule> presenterList) {
        adProvider = AdManager.getInstance().getAdProvider("app_exit");
        presenterList.add(adProvider);
    }

    @Override
    public ViewGroup getAdContainerView() {
        return findViewById(R.id.hm);
    }

    @Override
    public void initView() {
        int size = ScreenUtil.getScreenWidth();
        // adProvider is only set by addAdProviders, so calling this without it throws
        // NullPointerException. Width is passed for both sizes, giving a square slot, e.g. 1080 by
        // 1080.
        adProvider.load(this, size, size);
        // 3秒内没有展示广告则关闭页面
        exitTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {

            }
            @Override
            public void onFinish() {
                // After 3000 ms with adShown still false, the page closes, but never once it is
                // already destroyed.
                if(!isDestroyed()) {
                    if (!adShown) {
                        finish();
                    }
                }
            }
        };
        exitTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (exitTimer != null) {
            exitTimer.cancel();
            exitTimer = null;
        }
    }
}
