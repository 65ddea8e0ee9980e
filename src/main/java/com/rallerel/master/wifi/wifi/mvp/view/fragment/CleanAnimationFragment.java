/*
 * Shows a looping cleaning animation while a clean runs, then replaces itself with
 * FinishCleanFragment2. initDataAndEvents starts the animation, records startTime and reads the
 * entrance and size. It then starts the matching clean on the CleanManager made in
 * createPresenters and loads the banner ads. onCleanReady makes the finish screen wait until at
 * least three seconds after startTime, and navigateToFinish is guarded by the finished flag that
 * leaving or destruction sets. Back is swallowed while the animation runs and otherwise pops to
 * root.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.almighty.wifi.R;
import com.money.common.utils.thread.ThreadPool;
import com.rallerel.master.wifi.wifi.base.BaseMvpFragment;
import com.rallerel.master.wifi.wifi.base.BsMvpAct;
import com.sun.common.format.SizeFormatter;
import com.sun.common.listener.AdLifecycleListener;
import com.sun.common.listener.CleanListener;
import com.sun.common.listener.CleanStateListener;
import com.sun.common.ad.AdManager;
import com.sun.common.manager.CleanManager;
import com.sun.common.mvp.AdModule;
import com.sun.common.screen.ScreenUtil;

import java.util.List;

public class CleanAnimationFragment extends BaseMvpFragment implements CleanListener, CleanStateListener, AdLifecycleListener {
  public ConstraintLayout mBgLayout;
  public LottieAnimationView mLottieAnimationView;
  public TextView mTvCleaning;

  public CleanManager cleanManager;

  /**
   * Set when the animation starts; onCleanReady measures the three-second minimum from here.
   */
  public long startTime;
  public String entrance;
  /**
   * Read from the "size" argument; a value above zero is shown as a formatted size on the finish
   * screen.
   */
  public double cleanSize;

  public static CleanAnimationFragment newInstance(final String entrance, final double cleanSize) {
    CleanAnimationFragment fragment = new CleanAnimationFragment();

    Bundle args = new Bundle();
    args.putString("entrance", entrance);
    args.putDouble("size", cleanSize);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.c6;
  }

  @Override
  public void initDataAndEvents() {
    mLottieAnimationView.setImageAssetsFolder("main_junk_lottie");
    mLottieAnimationView.setAnimation("garbage_collect.json");
    mLottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
    mLottieAnimationView.setRepeatMode(ValueAnimator.RESTART);
    mLottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationCancel(final Animator animation) {
        super.onAnimationCancel(animation);
        // Cancel and end both clear animating so back presses work again, including after
        // navigateToFinish cancels the animation.
        animating = false;
      }

      @Override
      public void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
        animating = false;
      }

      @Override
      public void onAnimationStart(final Animator animation) {
        super.onAnimationStart(animation);
        animating = true;
      }
    });
    // Played once the listener is on: a composition already loaded starts at once, and its start
    // would otherwise be missed.
    mLottieAnimationView.playAnimation();

    startTime = System.currentTimeMillis();

    Bundle args = getArguments();
    if (args != null) {
      entrance = args.getString("entrance");
      cleanSize = args.getDouble("size");
      // R.string.en is used as a format string with the formatted size as its one argument.
      mTvCleaning.setText(String.format(getString(R.string.en), SizeFormatter.format(cleanSize)));

      if (!TextUtils.isEmpty(entrance)){
        switch (entrance){
          case "entrance_wx_clean":
          // cleanManager must already exist here, so createPresenters has to have run before this
          // method.
          cleanManager.startWxClean();
            break;
          case "entrance_wx_images_clean":
            cleanManager.startWxImagesClean();
            break;
          case "entrance_video_clean":
            // The video entrance starts no clean; it goes straight to onCleanReady, so only the
            // three-second minimum delays the finish screen.
            onCleanReady();
            break;
        }
      }
    }

    // For a screen width of 1080 the banners are requested at 1056 by 1044. The video entrance
    // also preloads a fullscreen ad; all other entrances use the wxClean banner.
    int bannerWidth = ScreenUtil.getScreenWidth() - 24;
    if (TextUtils.equals(entrance, "entrance_video_clean")) {
      AdManager.getBannerLoader("videoClean").loadAd(getActivity(), bannerWidth, bannerWidth - 12);
      AdManager.getFullscreenLoader("videoClean").loadAd(getActivity());
    } else {
      AdManager.getBannerLoader("wxClean").loadAd(getActivity(), bannerWidth, bannerWidth - 12);
    }
  }

  /**
   * Set by finishCleaning and onDestroy so a delayed navigateToFinish does nothing once the page
   * is left.
   */
  public boolean finished = false;

  @Override
  public boolean shouldInterceptBack() {
    // Always returns true, so the system back key never reaches default handling; while the
    // animation runs the press is ignored.
    if (!animating) {
      finishCleaning();
    }
    return true;
  }

  /**
   * Maintained by the animator listener: true from start until cancel or end.
   */
  public boolean animating;

  /**
   * No-op once finished is set by finishCleaning or onDestroy. A positive cleanSize shows the
   * formatted size; zero or less shows R.string.j2 and sets isCleaned. Entrances other than the
   * three listed open nothing.
   */
  public final void navigateToFinish() {
    if (finished) {
      return;
    }

    if (mLottieAnimationView != null) {
      mLottieAnimationView.cancelAnimation();
    }

    Context context = getContext();
    // Without a context nothing is shown, though the animation has already been cancelled.
    if (context != null) {
      String sizeText = null;
      boolean isCleaned = false;
      if (cleanSize > 0) {
        sizeText = SizeFormatter.format(cleanSize);
        isCleaned = false;
      } else {
        sizeText = getString(R.string.j2);
        isCleaned = true;
      }

      switch (entrance){
        case "entrance_wx_clean":
        case "entrance_wx_images_clean":
          showFragment(FinishCleanFragment2.newInstance(sizeText,"wxClean",isCleaned));
        break;

        case "entrance_video_clean":
          showFragment(FinishCleanFragment2.newInstance(sizeText, "videoClean", isCleaned));
          break;
      }
    }
  }

  public final void finishCleaning() {
    // Set before popping so a pending delayed navigateToFinish from onCleanReady is skipped.
    finished = true;
    popToRoot();
  }

  @Override
  public void onCleanFinish() {

  }

  @Override
  public void onCleanReady() {
    // Example: if the clean is ready 1200 ms after startTime, navigateToFinish is posted to the UI
    // thread 1800 ms later; past 3000 ms it runs at once.
    if ((System.currentTimeMillis() - startTime) <= 3000) {
      ThreadPool.runUITask(new Runnable() {
        @Override
        public void run() {
          navigateToFinish();
        }
      }, 3000 - (System.currentTimeMillis() - startTime));
    } else {
      navigateToFinish();
    }
  }

  @Override
  public void createPresenters(final List<AdModule> mPresenters) {
    // Kept in a field as well as added to mPresenters, because initDataAndEvents calls its clean
    // methods.
    cleanManager = new CleanManager(getContext());
    mPresenters.add(cleanManager);
  }

  public void onBackClicked(View v) {
    if (!animating) {
      finishCleaning();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Set so a UI task still queued by onCleanReady cannot switch fragments from a destroyed page.
    finished = true;
    if (mLottieAnimationView != null && mLottieAnimationView.isAnimating()) {
      mLottieAnimationView.cancelAnimation();
    }
  }

  public void showFragment(BaseMvpFragment fragment) {
    FragmentActivity activity = getActivity();
    // Only a BsMvpAct host can switch fragments; otherwise the call does nothing.
    if (activity instanceof BsMvpAct) {
      ((BsMvpAct) activity).switchFragment(this, fragment);
    }
  }

  @Override
  public void initViews(View rootView) {

  }

  @Override
  public void onAdLoad(String adKey) {

  }

  @Override
  public void onAdClosed(String adKey) {

  }

  @Override
  public void initWidgets(View rootView) {

  }
}
