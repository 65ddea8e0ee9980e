/*
 * Runs a staged network speed-up screen: on layout it either jumps straight to the result page, if
 * the last stored speed-up was under 20 minutes ago, or plays a looping start animation while
 * adding one progress row per item name. Each row is marked done by its own Rx timer rather than
 * by any measured work. When the last row's timer fires, the loop stops and a finish animation
 * plays; its start loads a fullscreen ad and its end calls showFinish. showFinish stamps the
 * speed-up time and replaces this fragment with the result fragment, either directly or through
 * the ad presenter. Timers live in progressDisposable and are cleared in onDestroyView.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.almighty.wifi.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rallerel.master.wifi.wifi.MyApplication;
import com.rallerel.master.wifi.wifi.base.BaseMvpFragment;
import com.rallerel.master.wifi.wifi.base.BsMvpAct;
import com.rallerel.master.wifi.wifi.mvp.presenter.FullscreenAdProviderPresenter;
import com.rallerel.master.wifi.wifi.widget.ItemProgressView;
import com.rallerel.master.wifi.wifi.wifi.WifiBean;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import com.sun.common.settings.SettingsStore;
import com.sun.common.listener.AdLifecycleListener;
import com.sun.common.ad.AdManager;
import com.sun.common.mvp.AdModule;
import com.sun.common.tracker.EventTracker;
import com.sun.common.stats.StatsTracker;
import com.sun.common.screen.ScreenUtil;
import com.sun.common.task.DelayedTask;
import com.ui.ad.IFMI;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class NetAccelerateFragment extends BaseMvpFragment implements AdLifecycleListener {
    /**
     * Labels for type 0; each entry becomes one progress row with its own timer, so the array
     * length sets the row and timer count.
     */
    public static final String[] defaultItemNames = new String[]{
            "优化WiFi连接引擎",
            "优化WiFi信号频段干扰",
            "优化WiFi内存，减少网络丢包",
    };
    /**
     * Labels used instead when the type argument is 1.
     */
    public static final String[] alternateItemNames = new String[]{
            "减少延迟，优化网络稳定性",
            "优化无线模块内核，提升速度",
            "优化Host/DNS域服务器",
    };

    /**
     * Created in createPresenters; playFinishAnimation and showFinish call it without a null
     * check.
     */
    public FullscreenAdProviderPresenter adPresenter;
    public WifiBean wifiBean;
    public String[] itemNames;

    public RelativeLayout mRlTitleTop;

    public View mStatusBarView;

    public LottieAnimationView mLottieSpeed;

    public TextView mTvWifiName;

    public LinearLayout mItemContainer;

    public TextView mTvTitle;

    public View ivBack;

    /**
     * Captured from isFirstTime in initDataAndEvents; while true, shouldInterceptBack returns true
     * and the back view does not exit.
     */
    public boolean firstIn;

    /**
     * Type 0 carries a Wi-Fi bean, whose name is shown in initWidgets.
     */
    public static NetAccelerateFragment newInstance(WifiBean wifiBean, String functionEntrance) {
        NetAccelerateFragment fragment = new NetAccelerateFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_wifi_bean", wifiBean);
        args.putSerializable("key_type", 0);
        args.putString("key_function_entrance", functionEntrance);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Type 1 stores no bean, so getWifiBean returns null and the Wi-Fi name label is left as laid
     * out.
     */
    public static NetAccelerateFragment newInstanceForEntrance(String functionEntrance) {
        NetAccelerateFragment fragment = new NetAccelerateFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_type", 1);
        args.putString("key_function_entrance", functionEntrance);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Falls back to an empty string only when there is no arguments bundle at all.
     */
    public final String getFunctionEntrance() {
        Bundle args = getArguments();
        if (args != null) {
            return args.getString("key_function_entrance");
        }
        return "";
    }

    /**
     * Yields 0, the default item list, both when arguments are absent and when the key is missing.
     */
    public final int getType() {
        Bundle args = getArguments();
        if (args != null) {
            return args.getInt("key_type", 0);
        }
        return 0;
    }

    public final WifiBean getWifiBean() {
        Bundle args = getArguments();
        if (args != null) {
            return (WifiBean) args.getSerializable("key_wifi_bean");
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ci;
    }

    @Override
    public void initDataAndEvents() {
        // Read once here; initWidgets and showFinish call isFirstTime again for stats and for the
        // result fragment.
        firstIn = isFirstTime();
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public boolean shouldInterceptBack() {
        return firstIn;
    }

    @Override
    public void initWidgets(View view) {
        mTvTitle.setText("超级加速");
        mRlTitleTop.setBackgroundColor(Color.TRANSPARENT);
        mStatusBarView.setBackgroundColor(Color.TRANSPARENT);
        // Records the root view height only while the store still holds 0; the listener removes
        // itself so it runs on the first layout pass only.
        if (SettingsStore.getRootViewHeight() == 0) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    SettingsStore.setRootViewHeight(view.getHeight());
                }
            });
        }

        // Within 20 minutes of the stored time, go straight to the result page
        long time = System.currentTimeMillis() - SettingsStore.getNetSpeedupTime();
        // Example: a speed-up stored 10 minutes ago gives 600,000 ms, below 1,200,000, so the
        // result page opens with ignoreAd true and no animation, rows or timers are created.
        if (time < 20 * 60 * 1000) {
            showFinish(true);
            return;
        }

        mLottieSpeed.useHardwareAcceleration(true);
        mLottieSpeed.setRepeatMode(ValueAnimator.RESTART);
        // The start animation loops until the last item's timer sets the count to 0.
        mLottieSpeed.setRepeatCount(ValueAnimator.INFINITE);
        playStartAnimation();

        // Type 0 also shows the bean's Wi-Fi name when a bean was passed.
        switch (getType()) {
            case 0:
                itemNames = defaultItemNames;
                wifiBean = getWifiBean();
                if (wifiBean != null) {
                    mTvWifiName.setText(wifiBean.getWifiName());
                }
                break;
            case 1:
                itemNames = alternateItemNames;
                break;
        }
        for (int i = 0; i < itemNames.length; i++) {
            ItemProgressView itemView = new ItemProgressView(getContext());
            itemView.setItemName(itemNames[i]);
            // Each row is 46dp tall.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(getContext(), 46f));
            // Only the final row is flagged with setLastItem.
            if (i == itemNames.length - 1) {
                itemView.setLastItem();
            }
            mItemContainer.addView(itemView, params);
            // Delay is (i+1)*1100 plus up to 1100 ms random, so rows end in [1100,2200),
            // [2200,3300) and [3300,4400) ms; the ranges don't overlap, so rows finish in order
            // and the last row's timer fires last.
            final int index = i;
            // Each item completes after a staggered random delay; the last one ends the animation
            progressDisposable.add(Observable.timer((long) ((i + 1) * 1100 + Math.random() * 1100), TimeUnit.MILLISECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(value -> {
                    itemView.setDone(true);
                    if (index == itemNames.length - 1) {
                        // Drops the infinite repeat set above and stops the start animation before
                        // the finish composition is loaded into the same view.
                        mLottieSpeed.setRepeatCount(0);
                        mLottieSpeed.cancelAnimation();
                        playFinishAnimation();
                    }
                }));
        }
        // Page and stats events are logged only on the animated path, since the 20-minute path
        // returns earlier.
        EventTracker.getInstance().logEvent("page", "page", "page_net_speed");
        StatsTracker.onEvent("wifiSpeedUpPageShow", new String[]{"ifFirst", isFirstTime() ? "firstin" : "UnFirstin", "functionEntrance", getFunctionEntrance()});
    }

    /**
     * Holds every row timer so onDestroyView can cancel them all before any callback touches a
     * destroyed view.
     */
    public CompositeDisposable progressDisposable = new CompositeDisposable();

    @Override
    public void createPresenters(List<AdModule> presenterList) {
        adPresenter = AdManager.getInstance().getFullscreenAdPresenter(4L, "resultpageinterstitial", "netaccelerate");
        presenterList.add(adPresenter);
    }

    /**
     * Loads the first composition from assets; its listener only calls super, so the loop is ended
     * by the last timer, not by this listener.
     */
    public final void playStartAnimation() {
        if (null != mLottieSpeed) {
            mLottieSpeed.setImageAssetsFolder("lottie_net_speed_up1/images");
            mLottieSpeed.setAnimation("lottie_net_speed_up1/data.json");
            mLottieSpeed.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                }

            });
            mLottieSpeed.playAnimation();
        }
    }

    /**
     * Loads the second composition into the same view and plays it once, since the repeat count
     * was set to 0 beforehand.
     */
    public final void playFinishAnimation() {
        if (null != mLottieSpeed) {
            mLottieSpeed.setImageAssetsFolder("lottie_net_speed_up2/images");
            mLottieSpeed.setAnimation("lottie_net_speed_up2/data.json");
            mLottieSpeed.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Starting the ad load as the finish animation begins gives it the animation's
                    // length before showFinish asks to show it.
                    adPresenter.load(NetAccelerateFragment.this.getActivity());
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clears all listeners before showFinish so no later end event on this view
                    // triggers it a second time.
                    mLottieSpeed.removeAllAnimatorListeners();
                    showFinish(false);
                }

            });
            mLottieSpeed.playAnimation();
        }
    }

    /**
     * ignoreAd is true on the 20-minute shortcut and false after the finish animation.
     */
    public final void showFinish(boolean ignoreAd) {
        // Stamps the time that the 20-minute check in initWidgets reads on the next visit.
        SettingsStore.updateSpeedUpTime();
        FragmentActivity activity = getActivity();
        // With any other host activity nothing is replaced, although the time has already been
        // stamped.
        if (activity instanceof BsMvpAct) {
            DelayedTask task = new DelayedTask(1) {
                @Override
                public void run() {
                    ((BsMvpAct) activity).replaceFragment(NetAccelerateFragment.this, FinishCleanFragment2.newInstance("网络加速", "type_wifi_speed_up", ignoreAd, getFunctionEntrance(), isFirstTime()));
                }
            };

            // On the shortcut the replacement runs at once; otherwise the task is handed to the ad
            // presenter's showAd with the activity.
            if (ignoreAd) {
                task.execute();
            } else {
                adPresenter.showAd(activity, task);
            }
        }
    }

    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.i3:
                // The back view exits only once firstIn is false.
                if (!firstIn) {
                    exitCurrentPage();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        progressDisposable.clear();
    }

    @Override
    public void onAdLoad(String event) {

    }

    @Override
    public void onAdFailed(String event) {
        // A failed ad is acted on only when the fallback setting is enabled; otherwise it is
        // ignored.
        if (SettingsStore.isAdFallbackEnabled()) {
            MyApplication.getApp().setCifEnabled(true);
            IFMI.sEA(true);
        }
    }
}
