/*
 * Runs the antivirus scan page. Setup configures and plays a Lottie animation, and while it runs a
 * percentage label counts from 50 to 100. When the animation ends, the fullscreen ad presenter
 * gets a delayed task that adds FinishCleanFragment2 on top of this fragment in the hosting
 * BsMvpAct. fullscreenAdPresenter is assigned only in createPresenters, yet initDataAndEvents and
 * the Lottie end handler dereference it, so it must be created first. onDestroyView strips the
 * Lottie and counter listeners.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.almighty.wifi.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rallerel.master.wifi.wifi.MyApplication;
import com.rallerel.master.wifi.wifi.base.BaseMvpFragment;
import com.rallerel.master.wifi.wifi.base.BsMvpAct;
import com.rallerel.master.wifi.wifi.mvp.presenter.FullscreenAdProviderPresenter;
import com.sun.common.listener.AdLifecycleListener;
import com.sun.common.ad.AdManager;
import com.sun.common.mvp.AdModule;
import com.sun.common.tracker.EventTracker;
import com.sun.common.task.DelayedTask;
import com.sun.common.stats.StatsTracker;
import com.sun.common.settings.SettingsStore;
import com.ui.ad.IFMI;

import java.util.List;

public class SafeFragment extends BaseMvpFragment implements AdLifecycleListener {
    /**
     * Both view fields are filled by SafeFragment_ViewBinding from R.id.mn and R.id.z0 and set
     * back to null on unbind.
     */
    public LottieAnimationView mLottieVirus;
    public TextView mTvValue;
    public FullscreenAdProviderPresenter fullscreenAdPresenter;
    /**
     * Created anew each time the Lottie animation starts; kept in a field only so onDestroyView
     * can reach its listeners.
     */
    public ValueAnimator progressAnimator;

    public static SafeFragment newInstance() {
        return new SafeFragment();
    }

    @Override
    public void createPresenters(List<AdModule> presenters) {
        // The object stored here is the same one loaded in initDataAndEvents and shown from the
        // Lottie end handler, so replacing it means replacing it in all three places.
        fullscreenAdPresenter = AdManager.getInstance().createFullscreenPresenter(1048576L, "resultpageinterstitial", "antivirusFromInstall");
        // Adding the presenter here puts it in this fragment's presenter list;
        // initDataAndEvents loads it and the Lottie end shows it.
        presenters.add(fullscreenAdPresenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cs;
    }

    @Override
    public void initViews(View rootView) {

    }

    /**
     * adKey is not read; the Cif flag and IFMI.sEA(true) are set only when SettingsStore reports
     * the feature enabled, and nothing here ever sets them back to false.
     */
    @Override
    public void onAdEvent(String adKey) {
        if (SettingsStore.isFeatureEnabled()){
            MyApplication.getApp().setCifEnabled(true);
            IFMI.sEA(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Removing listeners stops a late Lottie end from queuing navigation to the result page
        // after the view is gone.
        if (mLottieVirus != null) {
            mLottieVirus.removeAllAnimatorListeners();
        }

        // progressAnimator is null until the Lottie animation has started at least once, hence the
        // check.
        if (progressAnimator != null) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.removeAllListeners();
        }
        super.onDestroyView();
    }

    @Override
    public void initWidgets(View rootView) {
        // The images the animation JSON refers to are looked up in this assets folder, so the
        // folder and JSON name must match the packaged assets.
        mLottieVirus.setImageAssetsFolder("lottie_in_anti_virus");
        mLottieVirus.setAnimation("lottie_in_anti_virus.json");
        mLottieVirus.useHardwareAcceleration(true);
        mLottieVirus.enableMergePathsForKitKatAndAbove(true);
        mLottieVirus.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Counts the shown percentage up from 50 to 100 while the scan animation plays.
                progressAnimator = ValueAnimator.ofInt(50, 100);
                // 2 * 1000 gives 2000 ms; with the accelerate-decelerate curve the count moves
                // slowly at both ends, e.g. at 1000 ms the value is 75, halfway between 50 and
                // 100.
                progressAnimator.setDuration(2 * 1000);
                progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                progressAnimator.addUpdateListener(updatedAnimation -> {
                    // ofInt animators yield Integer values, so the cast unboxes without loss.
                    int progress = (int) progressAnimator.getAnimatedValue();
                    mTvValue.setText(progress + "%");
                });
                progressAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The label is hidden once counting reaches 100, and the VdsAgent call
                        // reports that visibility change to the GrowingIO SDK.
                        mTvValue.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(mTvValue, View.GONE);
                    }
                });
                progressAnimator.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The result page is not opened here; the task goes to showAd, which decides when
                // it runs.
                DelayedTask task = new DelayedTask(1) {
                    @Override
                    public void run() {
                        ((BsMvpAct) SafeFragment.this.getActivity())
                                .addFragment(SafeFragment.this, FinishCleanFragment2.newInstance("应用已安全", "safe", false, "instaClickIn", isFirstTime(), 4));
                    }
                };
                // The task casts getActivity() to BsMvpAct when it runs, so the host activity must
                // be a BsMvpAct or a ClassCastException follows.
                fullscreenAdPresenter.showAd(getActivity(),task);
            }
        });
        // Playing fires onAnimationStart above, which is where the percentage counter is built and
        // started.
        mLottieVirus.playAnimation();
        EventTracker.getInstance().track("page", "page", "page_anti_virus");
        // The ifFirst value is "firstin" when isFirstTime() is true and "UnFirstin" otherwise.
        StatsTracker.onEventWithParams("killVirusPageShow",
                new String[]{"ifFirst", isFirstTime() ? "firstin" : "UnFirstin", "functionEntrance", "instaClickIn"});

    }

    @Override
    public void initDataAndEvents() {
        // Loading begins as soon as data setup runs, so the ad can be ready by the time the Lottie
        // end handler calls showAd.
        fullscreenAdPresenter.load(getActivity());
    }

    @Override
    public void onAdLoad(String key) {

    }
}
