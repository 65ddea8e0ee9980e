/*
 * Shows the screen that follows a finished cleaning task: a heading, looping background and star
 * animations, and up to two ad containers. createPresenters reads the ex_type, ex_text and
 * ex_is_clean arguments, turns an empty type into garbageClean, and uses the type to pick the ad
 * unit and result page for a presenter obtained from AdManager. initWidgets sets the heading from
 * that same type, so cleanType must already be set when it runs. initDataAndEvents loads and shows
 * the ad, and onAdShow fades in the container the presenter reports. The close icon and the back
 * key both ask a BsMvpAct host to switch to FinishCleanFragment2, handing on the three argument
 * values.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rallerel.master.wifi.wifi.base.BaseMvpFragment;
import com.rallerel.master.wifi.wifi.base.BsMvpAct;
import com.rallerel.master.wifi.wifi.mvp.presenter.CleanResultAdPresenter;
import com.sun.common.view.CleanResultAdView;
import com.sun.common.ad.AdManager;
import com.sun.common.log.LogUtil;
import com.sun.common.mvp.AdModule;
import com.sun.common.screen.ScreenUtil;

import java.util.List;

public class FinishCleanFragment extends BaseMvpFragment implements CleanResultAdView {

    public ImageView ivClose;
    public TextView tvFinishCleanDesc;
    /**
     * Comes from the ex_type argument, and an absent or empty value becomes garbageClean. It
     * chooses both the heading text and the ad unit.
     */
    public String cleanType;
    public String extraText;
    /**
     * Comes from ex_is_clean, false when missing. This fragment does not read it and only forwards
     * it to FinishCleanFragment2.
     */
    public boolean isClean;
    public String resultPage;
    /**
     * Stays null until createPresenters runs, which is why onResume checks it.
     */
    public CleanResultAdPresenter resultAdPresenter;
    public FrameLayout mAdContainerView1;
    public FrameLayout mAdContainerView2;
    public ImageView ivStar1;
    public ImageView ivStar2;
    public ImageView ivStar3;
    public ImageView ivBg3;
    public ImageView ivBg2;
    public ImageView ivBg1;
    /**
     * Stays null until startIconAnimations runs. onDestroyView treats a non-null value as proof
     * that the three star animators exist too.
     */
    public AnimatorSet animatorSet;
    public ObjectAnimator star1Animator;
    public ObjectAnimator star2Animator;
    public ObjectAnimator star3Animator;

    public FinishCleanFragment() {

    }

    /**
     * The back key leads to the same hand-off as the close icon, and the method always reports the
     * press as intercepted.
     */
    @Override
    public boolean shouldInterceptBack() {
        exitWithResult();
        return true;
    }

    /**
     * The three background images fade out while growing to 1.5 times their size, restarting every
     * 1150 ms until the view is destroyed. The stars blink on a 600 ms cycle, started 0, 300 and
     * 600 ms apart so they light up in turn.
     */
    public final void startIconAnimations() {
        // One animator drives the alpha of all three backgrounds and another drives their scale.
        // Updating every view from a single listener keeps them in step.
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1.0f, 1.5f);
        alphaAnimator.setDuration(1150);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
        scaleAnimator.setDuration(1150);
        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimator.setRepeatMode(ValueAnimator.RESTART);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // ofFloat yields boxed Float values, hence the cast.
                ivBg1.setAlpha((Float) animator.getAnimatedValue());
                ivBg2.setAlpha((Float) animator.getAnimatedValue());
                ivBg3.setAlpha((Float) animator.getAnimatedValue());
            }
        });

        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                ivBg1.setScaleX((Float) animator.getAnimatedValue());
                ivBg2.setScaleX((Float) animator.getAnimatedValue());
                ivBg3.setScaleX((Float) animator.getAnimatedValue());
                ivBg1.setScaleY((Float) animator.getAnimatedValue());
                ivBg2.setScaleY((Float) animator.getAnimatedValue());
                ivBg3.setScaleY((Float) animator.getAnimatedValue());
            }
        });
        // Both loops start together and last the same 1150 ms, so each fade reaches 0 just as the
        // scale reaches 1.5, and then both restart.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaAnimator, scaleAnimator);
        animatorSet.start();
        //star动画
        star1Animator = ObjectAnimator.ofFloat(ivStar1, "alpha", 1.0f, 0.0f);
        star2Animator = ObjectAnimator.ofFloat(ivStar2, "alpha", 1.0f, 0.0f);
        star3Animator = ObjectAnimator.ofFloat(ivStar3, "alpha", 1.0f, 0.0f);
        star1Animator.setDuration(600);
        star1Animator.setRepeatCount(ValueAnimator.INFINITE);
        star1Animator.setRepeatMode(ValueAnimator.RESTART);
        star1Animator.start();
        star2Animator.setDuration(600);
        star2Animator.setRepeatCount(ValueAnimator.INFINITE);
        star2Animator.setRepeatMode(ValueAnimator.RESTART);
        star2Animator.setStartDelay(300);
        star3Animator.setDuration(600);
        star3Animator.setRepeatCount(ValueAnimator.INFINITE);
        star3Animator.setRepeatMode(ValueAnimator.RESTART);
        star3Animator.setStartDelay(600);
        star1Animator.start();
        star2Animator.start();
        star3Animator.start();
    }

    /**
     * Nothing happens if the host activity is not a BsMvpAct, so the close icon and the back key
     * then do nothing.
     */
    public final void exitWithResult() {
        if (getActivity() instanceof BsMvpAct) {
            (((BsMvpAct) getActivity())).switchFragment(this, FinishCleanFragment2.newInstance(extraText, cleanType, isClean));
        }
    }

    /**
     * Index 0 maps to the first container and 1 to the second. Any other index, or isShow false,
     * is ignored. Each container starts at alpha 0 and animates to 1 with the default duration.
     * The null checks cover calls that arrive after unbind has cleared the fields.
     */
    @Override
    public void onAdShow(boolean isShow, int viewIndex) {
        if (isShow) {
            if (viewIndex == 0) {
                if (mAdContainerView1 != null) {
                    mAdContainerView1.setVisibility(View.VISIBLE);
                    // Reports the visibility change to the VdsAgent tracker in addition to the
                    // setVisibility call itself.
                    VdsAgent.onSetViewVisibility(mAdContainerView1, View.VISIBLE);
                    mAdContainerView1.setAlpha(0);
                    mAdContainerView1.animate().alpha(1).start();
                }
            } else if (viewIndex == 1) {
                if (mAdContainerView2 == null) {
                    return;
                }
                mAdContainerView2.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mAdContainerView2, View.VISIBLE);
                mAdContainerView2.setAlpha(0);
                mAdContainerView2.animate().alpha(1).start();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.c_;
    }

    @Override
    public void initWidgets(View view) {
        // Switching on a String needs cleanType to be non-null. garbageClean, videoClean and
        // wxClean share the "clean complete" text, while coolDown and speedup get their own. Any
        // other type keeps whatever text the layout has.
        switch (cleanType) {
            case "garbageClean":
                tvFinishCleanDesc.setText("清理完成");
                break;
            case "coolDown":
                tvFinishCleanDesc.setText("降温完成");
                break;
            case "videoClean":
                tvFinishCleanDesc.setText("清理完成");
                break;
            case "wxClean":
                tvFinishCleanDesc.setText("清理完成");
                break;
            case "speedup":
                tvFinishCleanDesc.setText("加速完成");
                break;
            default:
                break;
        }
        // Starts after the text is set. The animations need the bound star and background views.
        startIconAnimations();
    }

    @Override
    public void onAdStateChanged(int newState) {

    }

    @Override
    public void onAdClicked(View view) {

    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void onDislikeSelect() {
        LogUtil.log("DislikeSelect", "onDislikeSelect ");
    }

    @Override
    public void createPresenters(List<AdModule> presenters) {
        // Without arguments the fields keep their defaults: null strings and false.
        if (getArguments() != null) {
            cleanType = getArguments().getString("ex_type");
            extraText = getArguments().getString("ex_text");
            isClean = getArguments().getBoolean("ex_is_clean", false);
        }
        if (TextUtils.isEmpty(cleanType)) {
            cleanType = "garbageClean";
        }
        // ad unit type and result page name for each clean type
        long adUnitType = 0;
        resultPage = "";
        switch (cleanType) {
            case "garbageClean":
                adUnitType = 16L;
                resultPage = "cleaningResultPage";

                break;
            case "coolDown":
                adUnitType = 128L;
                resultPage = "coolDownResultPage";
                break;
            case "speedup":
                adUnitType = 32L;
                resultPage = "speedingResultPage";
                break;
            case "videoClean":
                adUnitType = 4096L;
                resultPage = "videoCleanResultPage";
                break;
            case "wxClean":
                adUnitType = 64L;
                resultPage = "wechatCleaningResultPage";
                break;
            default:
                break;
        }
        // The presenter is kept in a field for onResume and initDataAndEvents, and it is also
        // added to the supplied list.
        resultAdPresenter = AdManager.getInstance().createCleanResultPresenter(adUnitType, resultPage);
        presenters.add(resultAdPresenter);
    }

    @Override
    public boolean isPageVisible() {
        return isVisible();
    }

    @Override
    public ViewGroup getAdContainerView() {
        // Only the first container is handed over here. The second is reached only through
        // onAdShow with index 1.
        return mAdContainerView1;
    }

    @Override
    public void onDestroyView() {
        // The endless animators stop before unbind clears the views they update.
        if (animatorSet != null) {
            animatorSet.cancel();
            star1Animator.cancel();
            star2Animator.cancel();
            star3Animator.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resultAdPresenter != null)
            resultAdPresenter.onResume();
    }

    @Override
    public void initDataAndEvents() {
        // The requested height, adWidth - 24 / 2, uses integer division first, so it is adWidth -
        // 12. A screen width of 1080 gives a width of 1056 and a height of 1044.
        int adWidth = ScreenUtil.getScreenWidth() - 24;
        resultAdPresenter.load(getActivity(), adWidth, adWidth - 24 / 2);
        resultAdPresenter.showAd();
    }

    /**
     * Called by FinishCleanFragment_ViewBinding when the close icon is tapped.
     */
    public void onViewClicked() {
        exitWithResult();
    }
}
