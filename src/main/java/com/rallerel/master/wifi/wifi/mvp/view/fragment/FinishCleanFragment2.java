/*
 * Drives the result page shown after a cleaning, speed-up, cooling, virus, Wi-Fi speed or
 * network-safety task. createPresenters picks an ad scene name and scene numbers from the result
 * type, and initWidgets fills in the titles, texts and statistics for that type. It then either
 * plays the Lottie finish animation or goes straight to showBanner, which shrinks a full-screen
 * banner to 100 dp; when that animation ends the page is marked initialized, the video entry and
 * the news list are added, and an interstitial may be shown. News items from NativeCPUManager go
 * into a cache list and are moved ten at a time into the adapter's list as the user scrolls to the
 * bottom. Back presses and card clicks go through exitPage, which does nothing until initialized
 * is set, may show an interstitial and then pops to the root. Flags such as bannerShown,
 * nativeAdLoaded, entryAutoShow and entryViewAdded let loads that finish before or after the
 * banner animation still show their views.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.almighty.wifi.R;
import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsEntryElement;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.money.common.util.SceneStatistics;
import com.money.common.utils.thread.ThreadPool;
import com.rallerel.master.wifi.wifi.MyApplication;
import com.rallerel.master.wifi.wifi.base.BaseMvpFragment;
import com.rallerel.master.wifi.wifi.base.BsMvpAct;
import com.rallerel.master.wifi.wifi.bean.event.IsAcceptWritePermission;
import com.rallerel.master.wifi.wifi.bean.event.ShowPermissionGuideEvent;
import com.rallerel.master.wifi.wifi.mvp.presenter.CleanResultAdPresenter;
import com.rallerel.master.wifi.wifi.mvp.presenter.FullscreenAdProviderPresenter;
import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;
import com.rallerel.master.wifi.wifi.wifi.WifiDeviceInfo;
import com.rallerel.master.wifi.wifi.wifi.WifiSupportManager;
import com.sun.common.adapter.NewsAdapter;
import com.sun.common.ad.AdManager;
import com.sun.common.listener.AdLifecycleListener;
import com.sun.common.view.CleanResultAdView;
import com.sun.common.app.TaskRunner;
import com.sun.common.screen.ScreenUtil;
import com.sun.common.event.AppStrategyUpdateEvent;
import com.sun.common.event.CleanFinishEvent;
import com.sun.common.event.ResultAnimationEndEvent;
import com.sun.common.event.ResultPageBackEvent;
import com.sun.common.event.ResultPageDestroyEvent;
import com.sun.common.event.WritePermissionCheckEvent;
import com.sun.common.format.SizeFormatter;
import com.sun.common.log.LogUtil;
import com.sun.common.mvp.AdModule;
import com.sun.common.rom.RomChecker;
import com.sun.common.settings.SettingsStore;
import com.sun.common.stats.StatsTracker;
import com.sun.common.strategy.AppStrategy;
import com.sun.common.task.DelayedTask;
import com.sun.common.tracker.EventTracker;
import com.sun.common.util.DateUtils;
import com.sun.common.util.NetworkUtil;
import com.sun.common.permission.PermissionUtils;
import com.ui.ad.IFMI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 结果页
public class FinishCleanFragment2 extends BaseMvpFragment implements CleanResultAdView, AdLifecycleListener, NativeCPUManager.CPUAdListener {
    /**
     * Wall-clock time in ms when the video entry was added, reset when a video page is opened from
     * it; setUserVisibleHint turns it into whole seconds of play time and zeroes it after
     * reporting.
     */
    public long videoPlayStartTime;

    /**
     * Always consumes the back press and leaves the decision to exitPage, which returns at once
     * until the banner animation has ended, so pressing back during the animations does nothing.
     */
    @Override
    public boolean shouldInterceptBack() {
        exitPage(true);
        return true;
    }
    public TextView tvContent;
    public TextView mTvFinishTitle;
    public TextView mTvFinishDesc;
    public LottieAnimationView mLottieFinishClean;
    public RelativeLayout mRlResult;
    /**
     * Set when a video page is opened from the entry view; the next time this page becomes visible
     * it triggers one VideoPlayTime report and is cleared.
     */
    public boolean videoPlayed;
    public FrameLayout mAdContainerView1;
    public FrameLayout mAdContainerView2;
    public boolean isFirst;
    public RecyclerView rvNews;
    /**
     * Set on the first scroll while the news list is visible; newsShowStartTime then marks the
     * start of the current visible stretch, and zero means news was never shown, so no news time
     * is reported.
     */
    public boolean newsShown;
    public long newsShowStartTime;
    public TextView tvTitle;
    public RelativeLayout deepCleanLayout;
    public ImageView ivBgAnim;
    public TextView tvDeepClean;
    public ObjectAnimator translateAnimator;
    public ValueAnimator bannerAnimator;
    /**
     * Set only when the banner shrink animation ends; until then exitPage returns at once, so
     * neither back nor the net-safe card can leave the page through it.
     */
    public boolean initialized;
    public String resultType;
    public long downloadLength;
    public boolean isPremium;
    public String functionEntrance;
    public RelativeLayout rlBanner;
    public RelativeLayout mRlTitleTop;
    /**
     * Return value of the last interstitialPresenter.showAd call in exitPage, read by that call's
     * callback.
     */
    public boolean interstitialShown;
    public FullscreenAdProviderPresenter resultInterstitialPresenter;
    public CleanResultAdPresenter cleanResultAdPresenter;
    public FullscreenAdProviderPresenter interstitialPresenter;
    public FullscreenAdProviderPresenter deepCleanAdPresenter;
    public ViewStub stubNetSafe;
    public LottieAnimationView netSafeAnim;
    public LottieAnimationView guideAnim;
    /**
     * The previous offset of each scroll change, saved by the scroll listener and restored by
     * restoreLayout.
     */
    public int scrollY;
    public NestedScrollView svContent;
    public String sceneName;
    /**
     * When true, most types hide the description with the cleaned amount, and the page preloads
     * the result interstitial and plays the finish animation; when false it goes straight to the
     * banner without an interstitial.
     */
    public boolean isCleaned;
    public String cleanedSize;
    public int cleanCount;
    public String statisticsName;
    /**
     * Item name sent with ResultShow and ResultBtn events; stays "unknown" for result types the
     * initWidgets switch does not name.
     */
    public String resultItem = "unknown";
    /**
     * Items the adapter shows; the adapter was built on this same list, so it must be changed in
     * place and followed by a notify call.
     */
    public List<IBasicCPUData> newsList;
    public NewsAdapter newsAdapter;
    /**
     * All news items received so far; newsList is a prefix of it, filled from it by
     * appendNewsItems in steps of up to ten.
     */
    public List<IBasicCPUData> newsCacheList;
    /**
     * Next page number to request; loadNewsAd passes the current value and then increments it, and
     * onAdError steps it back so the failed page is asked for again.
     */
    public int newsPage = 1;
    public NativeCPUManager cpuAdManager;
    /**
     * Keeps requests from overlapping: set by loadNewsAd, cleared in onAdError and in onAdLoaded
     * once that gets past its early returns.
     */
    public boolean newsLoading;
    /**
     * Set by onNativeAdResult; together with bannerShown it lets whichever of the ad result and
     * showBanner comes second make mAdContainerView1 visible.
     */
    public boolean nativeAdLoaded = false;

    /**
     * The loaded video entry; entryAutoShow is set at the end of the banner animation so a later
     * load shows itself, and entryViewAdded keeps the entry view from being added to
     * mAdContainerView2 more than once.
     */
    public KsEntryElement entryElement;
    public boolean entryAutoShow;
    public boolean entryViewAdded;

    public boolean pendingResume;
    /**
     * Set by showBanner before it reveals any ad, so onNativeAdResult only shows the card once the
     * banner is in place.
     */
    public boolean bannerShown;

    /**
     * Creates the page from a result text, type and cleaned flag; keys left out fall back to the
     * defaults read later, such as "unknown" for the entrance, false for first visit and 18 for
     * the clean count.
     */
    public static FinishCleanFragment2 newInstance(String text, String resultType, boolean isCleaned) {
        FinishCleanFragment2 finishCleanFragment = new FinishCleanFragment2();
        Bundle args = new Bundle();
        args.putString("ex_text", text);
        args.putString("ex_type", resultType);
        args.putBoolean("ex_is_clean", isCleaned);
        finishCleanFragment.setArguments(args);
        return finishCleanFragment;
    }

    /**
     * Adds the entrance and the first-visit flag; the entrance feeds the scene-name choice in
     * createPresenters and the statistics events.
     */
    public static FinishCleanFragment2 newInstance(String text, String resultType, boolean isCleaned
            , String functionEntrance, boolean isFirst) {
        FinishCleanFragment2 finishCleanFragment = new FinishCleanFragment2();
        Bundle args = new Bundle();
        args.putString("ex_text", text);
        args.putString("ex_type", resultType);
        args.putBoolean("ex_is_clean", isCleaned);
        args.putString("ex_function_entrance", functionEntrance);
        args.putBoolean("ex_is_first", isFirst);
        finishCleanFragment.setArguments(args);
        return finishCleanFragment;
    }

    /**
     * Adds the number of background apps, which the speedup result uses as the upper bound of its
     * random "released apps" figure.
     */
    public static FinishCleanFragment2 newInstance(String text, String resultType, boolean isCleaned, String
            functionEntrance, boolean isFirst, int cleanCount) {
        FinishCleanFragment2 finishCleanFragment = new FinishCleanFragment2();
        Bundle args = new Bundle();
        args.putString("ex_text", text);
        args.putString("ex_type", resultType);
        args.putBoolean("ex_is_clean", isCleaned);
        args.putString("ex_function_entrance", functionEntrance);
        args.putBoolean("ex_is_first", isFirst);
        args.putInt("ex_clean_count", cleanCount);
        finishCleanFragment.setArguments(args);
        return finishCleanFragment;
    }

    /**
     * Speed-test variant: no text, only the byte count that the type_wifi_speed_test branch turns
     * into a speed and a bandwidth line.
     */
    public static FinishCleanFragment2 newInstance(String resultType, boolean isCleaned, String
            functionEntrance, boolean isFirst, long downLoadLength) {
        FinishCleanFragment2 finishCleanFragment = new FinishCleanFragment2();
        Bundle args = new Bundle();
        args.putString("ex_type", resultType);
        args.putBoolean("ex_is_clean", isCleaned);
        args.putString("ex_function_entrance", functionEntrance);
        args.putBoolean("ex_is_first", isFirst);
        args.putLong("ex_download_length", downLoadLength);
        finishCleanFragment.setArguments(args);
        return finishCleanFragment;
    }

    /**
     * Network-safety variant carrying the device count and list. The list is stored through a cast
     * to Serializable, so it must be a Serializable List such as ArrayList or the cast throws
     * ClassCastException; the same arguments are later handed to ConnectedDeviceFragment.
     */
    public static FinishCleanFragment2 newInstance(String text, String resultType, String
            functionEntrance, boolean isCleaned, int devCount, List<WifiDeviceInfo> wifiDevices, boolean
            isFirst) {
        FinishCleanFragment2 finishCleanFragment = new FinishCleanFragment2();
        Bundle args = new Bundle();
        args.putString("ex_text", text);
        args.putString("ex_type", resultType);
        args.putString("ex_function_entrance", functionEntrance);
        args.putBoolean("ex_is_clean", isCleaned);
        args.putInt("ex_dev_count", devCount);
        args.putSerializable("ex_dev_list", (Serializable) wifiDevices);
        args.putBoolean("ex_is_first", isFirst);
        finishCleanFragment.setArguments(args);
        return finishCleanFragment;
    }

    /**
     * Reads the type, first-visit flag and entrance from the arguments and, per type, picks a
     * scene name and three scene numbers: one for the result-page interstitial, one for the in-app
     * interstitial shown on leaving, and one for the native result card. Only garbageClean also
     * adds the presenter used by the deep-clean button; unknown types get an empty name and zeros.
     * ex_type must be set, since a switch on a null String throws NullPointerException.
     */
    @Override
    public void createPresenters(List<AdModule> list) {
        resultType = getArguments().getString("ex_type");
        isFirst = getArguments().getBoolean("ex_is_first");
        functionEntrance = getArguments().getString("ex_function_entrance", "unknown");
        sceneName = "";
        long resultScene;
        long interstitialScene;
        long cacheInterstitialScene;
        switch (resultType) {
            case "garbageClean":
                sceneName = "cleaningResultPage";
                resultScene = 16;
                deepCleanAdPresenter = new FullscreenAdProviderPresenter(getActivity(), 134217728, "getDeepCleanad", sceneName);
                list.add(deepCleanAdPresenter);
                cacheInterstitialScene = 16;
                interstitialScene = 524288;
                break;
            case "speedup":
                // For speedup only the scene name depends on the entrance; all three branches use
                // the same scene numbers.
                if (TextUtils.equals("homeClickIn", functionEntrance)) {
                    sceneName = "deepCleanFromhome";
                    resultScene = 32;
                    cacheInterstitialScene = 32;
                } else if (TextUtils.equals("instaClickIn", functionEntrance)) {
                    sceneName = "cleanFromInstall";
                    resultScene = 32;
                    cacheInterstitialScene = 32;
                } else {
                    sceneName = "speedingResultPage";
                    resultScene = 32;
                    cacheInterstitialScene = 32;
                }
                interstitialScene = 1048576;
                break;
            case "coolDown":
                sceneName = "coolDownResultPage";
                resultScene = 128;
                interstitialScene = 2097152;
                cacheInterstitialScene = 128;
                break;
            case "safe":
                sceneName = "antivirusFromInstall";
                resultScene = 32;
                cacheInterstitialScene = 32;
                interstitialScene = 1048576;
                break;
            case "videoClean":
                sceneName = "videoCleanResultPage";
                resultScene = 4096;
                cacheInterstitialScene = 4096;
                interstitialScene = 4194304;
                break;
            case "deep_clean":
                sceneName = "deepCleanResultPage";
                resultScene = 33554432;
                cacheInterstitialScene = 33554432;
                interstitialScene = 67108864;
                break;
            case "type_wifi_speed_up":
                sceneName = "netaccelerate";
                resultScene = 8192;
                interstitialScene = 4;
                cacheInterstitialScene = 8;
                break;
            case "type_wifi_speed_test":
                // The entrance changes both name and result scene: "HomeEyeBtn" gives homePageEye
                // with 262144, any other entrance gives netspeedtest with 32768.
                sceneName = TextUtils.equals("HomeEyeBtn", functionEntrance) ? "homePageEye" : "netspeedtest";
                resultScene = TextUtils.equals("HomeEyeBtn", functionEntrance) ? 262144 : 32768;
                cacheInterstitialScene = 32;
                interstitialScene = 16;
                break;
            case "type_net_safe":
                sceneName = "netsafe";
                interstitialScene = 64;
                resultScene = 131072;
                cacheInterstitialScene = 128;
                break;
            case "wxClean":
                sceneName = "wechatCleaningResultPage";
                resultScene = 64;
                interstitialScene = 262144;
                cacheInterstitialScene = 64;
                break;
            default:
                resultScene = 0;
                interstitialScene = 0;
                cacheInterstitialScene = 0;
                break;
        }
        resultInterstitialPresenter = AdManager.getInstance().createInterstitialPresenter(interstitialScene, "resultpageinterstitial", sceneName);
        list.add(resultInterstitialPresenter);
        // interstitialPresenter is shown from exitPage when leaving, while
        // resultInterstitialPresenter is loaded only for cleaned results and shown after the
        // banner animation.
        interstitialPresenter = new FullscreenAdProviderPresenter(getActivity(), cacheInterstitialScene, "inappinterstitial", sceneName);
        list.add(interstitialPresenter);
        cleanResultAdPresenter =  AdManager.getInstance().createResultAdPresenter(resultScene, sceneName);
        list.add(cleanResultAdPresenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ca;
    }

    /**
     * Sizes the banner to the full screen, fills title, description and statistics per result type
     * and, for some types, records the page in ManAct.currentPage; it then installs the scroll
     * listener that drives news paging and starts either the finish animation or the banner.
     */
    @Override
    public void initWidgets(View rootView) {
        isPremium = SettingsStore.isPremium();
        // The banner starts at full screen width and height so it covers the page; showBanner
        // later animates its height down to 100 dp.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlBanner.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenSize(getActivity())[0];
        layoutParams.height = ScreenUtil.getScreenSize(getActivity())[1];
        rlBanner.setLayoutParams(layoutParams);
        if (TextUtils.isEmpty(resultType)) {
            resultType = "garbageClean";
        }
        if (getArguments() != null) {
            // Missing keys give 18 background apps, not cleaned and 0 bytes; ex_text may stay
            // null, but the not-cleaned branches below call cleanedSize.length(), so those types
            // need it set.
            cleanCount = getArguments().getInt("ex_clean_count", 18);
            isCleaned = getArguments().getBoolean("ex_is_clean", false);
            cleanedSize = getArguments().getString("ex_text");
            downloadLength = getArguments().getLong("ex_download_length");
        }
        // The "directshow" statistics value is isCleaned as text.
        String param = isCleaned ? "true" : "false";
        String functionName;
        switch (resultType) {
            case "garbageClean":
                resultItem = "junkCleaning";
                StatsTracker.onEvent("cleaningResultPageShow", new String[]{"directshow", param, "ifFirst", isFirst ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});
                tvTitle.setText("垃圾清理");
                ManAct.currentPage = "cleaningResultPage";
                if (isCleaned) {
                    mTvFinishTitle.setText("手机已清理干净");
                    mTvFinishDesc.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("手机已清理干净");
                    // Three fixed characters precede the size, so the white 32 sp spans run from
                    // index 3 to 3 plus the size length; for "120MB" the text is "清理了120MB垃圾" and
                    // the spans cover 3 to 8.
                    String content2 = String.format("清理了%s垃圾", cleanedSize);
                    SpannableString spannableString = new SpannableString(content2);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 3, cleanedSize.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan((int) ScreenUtil.spToPx(32)), 3, cleanedSize.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(spannableString);
                }
                // Static flag read by MainPageFragment, set so the home page plays its finish
                // animation when shown again.
                MainPageFragment.needFinishAnimation = true;
                StatsTracker.onEvent("deepCleaningBtnShow", new String[]{"ifFirst", "UnFirstin"});
                // The red span runs from character 26 to the end of string resource c9, so that
                // string must be at least 26 characters long or setSpan throws.
                String deepCleanTip = getResources().getString(R.string.c9);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(deepCleanTip);
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#FFFF5959"));
                spannableStringBuilder.setSpan(colorSpan2, 26, deepCleanTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(spannableStringBuilder);
                startDeepCleanAnimation();
                functionName = "net_speed";
                break;
            case "wxClean":
                resultItem = "wechatCleaning";
                StatsTracker.onEvent("wechatCleaningResultPageShow", new String[]{"directshow", "false"});
                tvTitle.setText("微信专清");
                ManAct.currentPage = "wechatCleaningResultPage";
                if (isCleaned) {
                    mTvFinishTitle.setText("微信垃圾已清理");
                    mTvFinishDesc.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("微信垃圾已清理");
                    String content = String.format("清理了%s垃圾", cleanedSize);
                    SpannableString spannableString = new SpannableString(content);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 3, cleanedSize.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan((int) ScreenUtil.spToPx(32)), 3, cleanedSize.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(spannableString);
                }
                // The stored WeChat junk size is reset to zero once its result is shown; deep
                // clean and video clean do the same for their own sizes.
                SettingsStore.setWechatJunkSize(0.0f);
                functionName = "net_speed";
                break;
            case "deep_clean":
                resultItem = "DeepClean";
                StatsTracker.onEvent("deepCleaningResultPageShow", new String[]{"directshow", param, "ifFirst", isFirst ? "firstin" : "UnFirstin",
                        "functionEntrance", functionEntrance});
                tvTitle.setText("深度清理");
                SettingsStore.markDeepCleanDone();
                if (isCleaned) {
                    mTvFinishTitle.setText("手机已清理干净");
                    mTvFinishDesc.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("手机已清理干净");
                    String content2 = String.format("清理了%s垃圾", cleanedSize);
                    SpannableString spannableString = new SpannableString(content2);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 3, cleanedSize.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan((int) ScreenUtil.spToPx(32)), 3, cleanedSize.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(spannableString);
                }
                SettingsStore.setDeepCleanJunkSize(0.0f);
                functionName = "net_speed";
                break;
            case "safe":
                resultItem = "killVirus";
                statisticsName = "killVirus";
                StatsTracker.onEvent("killVirusResultPageShow", new String[]{"directshow", param, "ifFirst", isFirst ? "firstin" : "UnFirstin",
                        "functionEntrance", functionEntrance});
                tvTitle.setText("病毒查杀");
                int riskCount = new Random().nextInt(8) + 1;  // 1-8个危险问题
                mTvFinishTitle.setText("应用已安全");
                String content3 = String.format("解决了%s个危险问题", riskCount);
                SpannableString spannableString1 = new SpannableString(content3);
                // riskCount is 1 to 8 and always one digit, so the span covers characters 3 to 4.
                spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 3, String.valueOf(riskCount).length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString1.setSpan(new AbsoluteSizeSpan((int) ScreenUtil.spToPx(32)), 3, String.valueOf(riskCount).length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvFinishDesc.setText(spannableString1);
                functionName = "anti_virus";
                break;
            case "type_wifi_speed_test":
                resultItem = "myWifiSpeedTest";
                statisticsName = "netSpeedTest";
                StatsTracker.onEvent("wifiSpeedTestResultPageShow", new String[]{"directshow", param});
                tvTitle.setText("网络测速");
                ManAct.currentPage = "wifiSpeedTestResultPage";
                // The title shows the formatted byte count per second; the bandwidth line uses
                // eight times the count, rounded to a whole number, with "MB" shortened to "M". A
                // value of 100 with unit MB gives "100M", the text "相当于100M宽带" and white 20 sp
                // spans over index 3 to 7.
                String content4 = String.format("网速%s/S", SizeFormatter.formatSize(downloadLength));
                String speedValue = String.format(Locale.getDefault(), "%.0f", SizeFormatter.getSizeValue(downloadLength * 8));
                String detailContent = speedValue + SizeFormatter.getSizeUnit(downloadLength * 8);
                if (detailContent.contains("MB")) {
                    detailContent = detailContent.replace("MB", "M");
                }
                String content5 = "相当于" + detailContent + "宽带";
                SpannableString spannableString2 = new SpannableString(content5);
                spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 3, detailContent.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString2.setSpan(new AbsoluteSizeSpan((int) ScreenUtil.spToPx(20)), 3, detailContent.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvFinishTitle.setText(content4);
                mTvFinishDesc.setText(spannableString2);
                functionName = "speed_test";
                break;
            case "coolDown":
                resultItem = "myPhoneCoolDown";
                statisticsName = "myPhoneCoolDown";
                StatsTracker.onEvent("coolDownCoolDownResultPageShow", new String[]{"directshow", param});
                tvTitle.setText("手机降温");
                ManAct.currentPage = "coolDownResultPage";
                mTvFinishTitle.setText("手机已降温");
                mTvFinishDesc.setVisibility(View.GONE);
                functionName = "cooling";
                break;
            case "speedup":
                tvTitle.setText("强力清理");
                resultItem = "myPhoneSpeeding";
                statisticsName = "myPhoneSpeeding";
                StatsTracker.onEvent("speedingResultShow", new String[]{"directshow", param, "ifFirst", isFirst ? "firstin" : "UnFirstin",
                        "functionEntrance", functionEntrance});
                SettingsStore.markPhoneOptimized();
                SettingsStore.setPendingOptimizeCount(0);
                ManAct.currentPage = "speedingResultPage";
                // On ROMs matching any of the three RomChecker tests, accelerations are counted
                // per day: a second run on the same date raises the count to 2, and the first run
                // on a new date resets it to 1; the date is stored as yyyy-MM-dd text.
                if (RomChecker.isCountingRom() || RomChecker.isLimitedRom() || RomChecker.isRestrictedRom()) {
                    String lastAccelerateDate = SettingsStore.getLastAccelerateDate();
                    String today = DateUtils.formatDate(DateUtils.getDateFormat("yyyy-MM-dd"));
                    if (today.equals(lastAccelerateDate)) {
                        SettingsStore.setAccelerateCount(SettingsStore.getAccelerateCount() + 1);
                    } else {
                        SettingsStore.setAccelerateCount(1);
                    }
                    SettingsStore.setLastAccelerateDate(today);
                }
                if (isCleaned) {
                    mTvFinishTitle.setText("手机已加速");
                    mTvFinishDesc.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("手机已加速");
                    Random random = new Random();
                    // Shows a random number of released apps below cleanCount: with the default
                    // 18, nextInt(13) + 5 gives 5 to 17; a count of 5 or less is shown as it is.
                    int randomSpeedCount = cleanCount > 5 ? random.nextInt(cleanCount - 5) + 5 : cleanCount;
                    String content1 = String.format("释放了%d个后台应用", randomSpeedCount);
                    SpannableString spannableString3 = new SpannableString(content1);
                    spannableString3.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 3, String.valueOf(randomSpeedCount).length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString3.setSpan(new AbsoluteSizeSpan((int) ScreenUtil.spToPx(32)), 3, String.valueOf(randomSpeedCount).length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(spannableString3);
                }
                functionName = "speed_up";
                break;
            case "type_wifi_speed_up":
                resultItem = "wifiSpeedup";
                statisticsName = "netSpeedup";
                StatsTracker.onEvent("wifiSpeedUpResultPageShow", new String[]{"directshow", param, "ifFirst", isFirst ? "firstin" : "UnFirstin",
                        "functionEntrance", functionEntrance});
                int percent;
                if (isCleaned) {
                    // Cleaned results reuse the stored percent so repeat visits show the same
                    // figure; otherwise nextInt(26) + 50 gives 50 to 75. Either way the value is
                    // saved back.
                    percent = SettingsStore.getNetSpeedUpPercent();
                } else {
                    //50~75
                    Random random = new Random();
                    percent = random.nextInt(26) + 50;
                }
                mTvFinishTitle.setText("网络已加速");
                SettingsStore.setNetSpeedUpPercent(percent);
                String content11 = String.format("网络已加速,提升%d%%", percent);
                SpannableString spannableString4 = new SpannableString(content11);
                // The yellow span starts after the six characters "网络已加速," and covers "提升", the
                // digits and "%": for 62 the text is "网络已加速,提升62%" and the span runs from 6 to 11.
                spannableString4.setSpan(new ForegroundColorSpan(Color.parseColor("#FDFE39")), 6, String.valueOf(percent).length() + 6 + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvFinishTitle.setText(spannableString4);
                tvTitle.setVisibility(View.VISIBLE);
                // On this type the top title shows the passed text in place of a fixed name.
                tvTitle.setText(cleanedSize);
                mTvFinishDesc.setVisibility(View.GONE);
                spannableString4.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 4, String.valueOf(percent).length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString4.setSpan(new AbsoluteSizeSpan((int) ScreenUtil.spToPx(32)), 4, String.valueOf(percent).length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvFinishDesc.setText(spannableString4);
                functionName = "net_speed";
                break;
            case "type_net_safe":
                resultItem = "myWifiSafe";
                statisticsName = "netSafe";
                StatsTracker.onEvent("wifiSafeResultPageShow", new String[]{"directshow", param, "ifFirst", isFirst ? "firstin" : "UnFirstin",
                        "functionEntrance", functionEntrance});
                tvTitle.setText("安全检测");
                SettingsStore.markPhoneOptimized();
                SettingsStore.setPendingOptimizeCount(0);
                ManAct.currentPage = "wifiSafeResultPage";
                // The device count defaults to 2; zero hides the "查看连接设备" link, otherwise the link
                // is shown and a click on view w_ opens the device list.
                int devCount = getArguments().getInt("ex_dev_count", 2);
                WifiInfo connectionInfo = WifiSupportManager.getConnectionInfo(TaskRunner.getContext());
                String ssid = connectionInfo != null ? connectionInfo.getSSID().replace("\"", "") : "";
                String title = "网络安全，当前连接设备: " + devCount;
                mTvFinishTitle.setText(title);
                if (devCount > 0) {
                    mTvFinishDesc.setText("查看连接设备");
                } else {
                    mTvFinishDesc.setVisibility(View.GONE);
                }
                // setFlags replaces every paint flag with underline alone, which is why
                // anti-aliasing is switched back on right after.
                mTvFinishDesc.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                mTvFinishDesc.getPaint().setAntiAlias(true); //抗锯齿
                // A stored score under 85 is raised to a random 85 to 99, since nextInt(15) gives
                // 0 to 14; scores of 85 or more are kept.
                if (SettingsStore.getSafetyScore() < 85) {
                    SettingsStore.setSafetyScore(85 + new Random().nextInt(15));
                }
                SettingsStore.markNetSafeChecked();
                functionName = "network_security";
                break;
            case "videoClean":
                tvTitle.setText("抖音快手专清");
                resultItem = "vidCleaning";
                if (isCleaned) {
                    mTvFinishTitle.setText("垃圾已清理干净");
                    mTvFinishDesc.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("垃圾已清理干净");
                    String content2 = String.format("清理了%s垃圾", cleanedSize);
                    SpannableString spannableString = new SpannableString(content2);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 3, cleanedSize.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan((int) ScreenUtil.spToPx(32)), 3, cleanedSize.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(spannableString);
                }
                StatsTracker.onEvent("vidCleanResultPageShow");
                SettingsStore.setVideoJunkSize(0.0f);
                functionName = "net_speed";
                break;
            default:
                functionName = "net_speed";
                break;
        }

        Rect rect = new Rect();
        svContent.getHitRect(rect);
        // Saves the previous offset for restoreLayout, starts news timing on the first scroll
        // while the news list is visible, and appends more news when the view reaches the very
        // bottom, that is when the offset equals the content height minus the viewport height.
        svContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The scrollY parameter shadows the field, so the field is reached through
                // FinishCleanFragment2.this.
                FinishCleanFragment2.this.scrollY = oldScrollY;
                if (!newsShown && rvNews.getVisibility() == View.VISIBLE) {
                    // 资讯广告展示
                    newsShown = true;
                    newsShowStartTime = System.currentTimeMillis();
                    StatsTracker.onEvent("NewsShow", new String[]{"functionEntrance", "ResultPage"});
                }
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    appendNewsItems();
                }
            }
        });
        // With ads switched off the second container's top margin is set to zero.
        if (AppStrategy.isAdDisabled()) {
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mAdContainerView2.getLayoutParams();
            layoutParams2.topMargin = 0;
            mAdContainerView2.setLayoutParams(layoutParams2);
        }
        LogUtil.info("wsLog", "initView");
        // Cleaned results preload the result interstitial before the finish animation so it is
        // ready when the banner animation ends; the animation's end then calls showBanner(true).
        if (isCleaned) {
            resultInterstitialPresenter.load(getActivity());
            playFinishAnimation();
        } else {
            showBanner(false);
        }
        // functionName, set by the switch above, is the function label of the page event.
        EventTracker.getInstance().trackEvent("page", new String[]{"page", "page_finish", "function", functionName});

    }

    /**
     * Reports Fragment.isVisible: added, not hidden, and its view attached to a window and
     * visible.
     */
    @Override
    public boolean isPageVisible() {
        return isVisible();
    }

    /**
     * Moves up to ten items from the cache into the shown list, starting at the shown list's size,
     * and notifies the adapter of that range. With 25 cached and 10 shown, items 10 to 19 are
     * added and 5 are left, which is 20 or fewer, so the next page is requested; with nothing left
     * the count is 0 and nothing is inserted. Returns when either list is null, which is before
     * initNewsAd set them or after onDestroyView.
     */
    public final void appendNewsItems() {
        if (newsList == null || newsCacheList == null) {
            return;
        }
        // append news
        int start = newsList.size();
        int count = newsCacheList.size() - start < 10 ? newsCacheList.size() - start : 10;

        for (int i = start; i < start + count; i++) {
            newsList.add(newsCacheList.get(i));
        }
        LogUtil.debug("test", "===> append data: start: " + start + ", size: " + count);
        newsAdapter.notifyItemRangeInserted(start, count);
        LogUtil.debug("test", "===> append data: after size: " + newsList.size());

        if (newsCacheList.size() - newsList.size() <= 20) {
            loadNewsAd();
        }
    }

    /**
     * Follows the news switch in AppStrategy, changing visibility only when it differs;
     * updateAdContainerVisibility does the same for the video container.
     */
    public final void updateNewsVisibility() {
        if (AppStrategy.isNewsEnabled()) {
            if (rvNews.getVisibility() != View.VISIBLE) {
                rvNews.setVisibility(View.VISIBLE);
            }
        } else if (rvNews.getVisibility() == View.VISIBLE) {
            rvNews.setVisibility(View.GONE);
        }
    }

    public final void updateAdContainerVisibility() {
        if (AppStrategy.isKsVideoEnabled()) {
            if (mAdContainerView2.getVisibility() != View.VISIBLE) {
                mAdContainerView2.setVisibility(View.VISIBLE);
            }
        } else if (mAdContainerView2.getVisibility() == View.VISIBLE) {
            mAdContainerView2.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread by EventBus whenever the strategy changes, so both areas follow
     * the new switches without reloading anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppStrategyUpdateEvent(AppStrategyUpdateEvent event) {
        updateAdContainerVisibility();
        updateNewsVisibility();
    }

    /**
     * The native card width is the screen width in dp minus 24 and its height 12 less: a 360 dp
     * screen gives 336 by 324; the same width is used for the video entry.
     */
    @Override
    public void initDataAndEvents() {
        int width = ScreenUtil.getScreenWidthDp() - 24;
        cleanResultAdPresenter.load(getActivity(), width, width - 12);
        loadEntryElement(width);
        initNewsAd();
    }

    /**
     * Sets up news only when it is enabled at this moment; otherwise cpuAdManager, both lists and
     * the adapter stay null, and showNews and appendNewsItems return early.
     */
    public final void initNewsAd() {
        if (!AppStrategy.isNewsEnabled()) {
            return;
        }
        cpuAdManager = new NativeCPUManager(getActivity(), "BAIDU_APP_ID", this);
        cpuAdManager.setLpFontSize(CpuLpFontSize.LARGE);
        String customUserId = SettingsStore.getCustomUserId();
        // A 16-character user id, the first 16 hex digits of a random UUID without dashes, is
        // created once and stored, so later pages send the same id.
        if (TextUtils.isEmpty(customUserId)) {
            customUserId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            SettingsStore.setCustomUserId(customUserId);
        }

        CPUAdRequest.Builder adRequestBuilder = new CPUAdRequest.Builder();
        adRequestBuilder.setDownloadAppConfirmPolicy(1);
        adRequestBuilder.setCustomUserId(customUserId);
        cpuAdManager.setRequestParameter(adRequestBuilder.build());
        cpuAdManager.setRequestTimeoutMillis(10000);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvNews.setLayoutManager(layoutManager);
        newsCacheList = new ArrayList<>();
        newsList = new ArrayList<>();
        newsAdapter = new NewsAdapter(R.layout.d8, newsList);
        newsAdapter.bindToRecyclerView(rvNews);
        loadNewsAd();
    }

    /**
     * Moves the shine image from 0 to the button text width plus 65 dp over 2300 ms, repeating; it
     * waits for the first global layout because the width is 0 before layout, and removes the
     * listener so the animator is built only once.
     */
    public final void startDeepCleanAnimation() {
        ViewTreeObserver observer = tvDeepClean.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int distance = tvDeepClean.getWidth();
                translateAnimator = ObjectAnimator.ofFloat(ivBgAnim, "translationX", 0, distance + ScreenUtil.dpToPx(65f));
                translateAnimator.setDuration(2300);
                translateAnimator.setRepeatCount(ValueAnimator.INFINITE);
                translateAnimator.setRepeatMode(ValueAnimator.RESTART);
                translateAnimator.start();
                tvDeepClean.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Returns while a request is in flight. The page number is passed before the increment: the
     * first call asks for page 1 and leaves newsPage at 2. cpuAdManager exists whenever this runs,
     * because every caller either checks the lists it is created with or is one of its callbacks.
     */
    public final void loadNewsAd() {
        if (newsLoading) {
            return;
        }
        newsLoading = true;
        cpuAdManager.loadAd(newsPage++, 1022, true);
    }

    /**
     * The Lottie view is visible only while it plays; its end calls showBanner(true), which later
     * shows the result interstitial. onDestroyView removes these listeners so the end does not
     * reach a destroyed view.
     */
    public final void playFinishAnimation() {
        mLottieFinishClean.useHardwareAcceleration(true);
        mLottieFinishClean.setImageAssetsFolder("lottie_finish_clean");
        mLottieFinishClean.setAnimation("lottie_finish_clean.json");
        mLottieFinishClean.playAnimation();
        mLottieFinishClean.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mLottieFinishClean.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mLottieFinishClean.setVisibility(View.GONE);
                showBanner(true);
            }
        });
    }

    /**
     * Stretches the banner to the screen height, reveals or requests the native card unless ads
     * are off, adds the net-safe card when due, then shrinks the banner; showAd decides whether
     * the result interstitial follows the shrink.
     */
    public final void showBanner(final boolean showAd) {
        rlBanner.setVisibility(View.VISIBLE);
        int initialHeight = ScreenUtil.getScreenHeight();
        ViewGroup.LayoutParams adParams = rlBanner.getLayoutParams();
        adParams.height = initialHeight;
        rlBanner.setLayoutParams(adParams);
        rlBanner.requestLayout();
        bannerShown = true;
        if (!AppStrategy.isAdDisabled()) {
            // If the native ad already arrived and its container exists it is only revealed,
            // otherwise the presenter is asked to show; a result that arrives later is revealed by
            // onNativeAdResult, since bannerShown is now set.
            if (nativeAdLoaded) {
                if (mAdContainerView1 != null) {
                    mAdContainerView1.setVisibility(View.VISIBLE);
                } else {
                    cleanResultAdPresenter.showAd();
                }
            } else {
                cleanResultAdPresenter.showAd();
            }
        }
        if (shouldShowSafeEntry()) {
            // A ViewStub can be inflated once only and a second inflate throws
            // IllegalStateException, so this branch must run at most once per view.
            View view = stubNetSafe.inflate();
            netSafeAnim = view.findViewById(R.id.m_);
            netSafeAnim.setAnimation("lottie_net_safe_result_page/data.json");
            netSafeAnim.enableMergePathsForKitKatAndAbove(true);
            netSafeAnim.useHardwareAcceleration(true);
            netSafeAnim.setRepeatMode(ValueAnimator.RESTART);
            netSafeAnim.setRepeatCount(ValueAnimator.INFINITE);
            guideAnim = view.findViewById(R.id.m6);
            guideAnim.setImageAssetsFolder("main_guide_lottie");
            guideAnim.setAnimation("main_guide.json");
            guideAnim.enableMergePathsForKitKatAndAbove(true);
            guideAnim.useHardwareAcceleration(true);
            guideAnim.setRepeatMode(ValueAnimator.RESTART);
            guideAnim.setRepeatCount(ValueAnimator.INFINITE);
            TextView tvDesc = view.findViewById(R.id.x1);
            String content = "当前网络有潜在风险\n建议立即查杀";
            SpannableString spannableString1 = new SpannableString(content);
            spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3232")), 5, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDesc.setText(spannableString1);

            // Clicking the card leaves without popping to the root (closePage false) and then
            // opens the ARP check page; it acts only when hosted by ManAct.
            view.setOnClickListener(v -> {
                FragmentActivity activity = getActivity();
                if (activity instanceof ManAct) {
                    exitPage(false);
                    ((ManAct) activity).switchFragment(null, ArpCheckFragment.newInstance("ResultPage"));
                    StatsTracker.onEvent("resultPageSafeClick");
                }
            });
            StatsTracker.onEvent("resultPageSafeShow");
        }
        // The height runs linearly from the full screen height down to 100 dp over 500 ms after a
        // 500 ms delay, and each step writes it into the layout params.
        bannerAnimator = ValueAnimator.ofInt(initialHeight, ScreenUtil.dpToPx(100));
        bannerAnimator.setDuration(500);
        bannerAnimator.setStartDelay(500);
        bannerAnimator.setInterpolator(new LinearInterpolator());
        bannerAnimator.addUpdateListener(animation -> {
            int height = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams bannerParams = rlBanner.getLayoutParams();
            bannerParams.height = height;
            rlBanner.setLayoutParams(bannerParams);
            rlBanner.requestLayout();
        });
        bannerAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // From here exitPage can act, a video entry that loads later shows itself, and the
                // entry and news already loaded are shown now.
                initialized = true;
                entryAutoShow = true;
                showKsEntryView();
                showNews();
                // The two looping animations start one second after the banner settles; both stay
                // null when the net-safe card was not added.
                ThreadPool.runUITask(() -> {
                    if (netSafeAnim != null) {
                        netSafeAnim.playAnimation();
                    }
                    if (guideAnim != null) {
                        guideAnim.playAnimation();
                    }
                }, 1000);
                if (isPremium) {
                    SettingsStore.markResultPageShown();
                    EventBus.getDefault().post(new ResultAnimationEndEvent());
                }
                StatsTracker.onEvent("ResultPageAnima", new String[]{"ifFirst", isFirst ? "firstin" : "UnFirstin",
                        "functionItem", statisticsName, "functionEntrance", functionEntrance});
                // 弹插屏广告
                if (showAd) {
                    ThreadPool.runUITask(new Runnable() {
                        @Override
                        public void run() {
                            if (AppStrategy.isAdDisabled()) {
                                return;
                            }
                            resultInterstitialPresenter.showAd(getActivity(), new DelayedTask(1) {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    }, 300);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        bannerAnimator.start();
    }

    /**
     * Counts as loaded only on success with error code 0; the container stays hidden until
     * showBanner has run, and the ResultShow event is logged on each such result.
     */
    @Override
    public void onNativeAdResult(boolean success, int errorCode) {
        if (success && errorCode == 0) {
            nativeAdLoaded = true;
            if (mAdContainerView1 != null && bannerShown) {
                mAdContainerView1.setVisibility(View.VISIBLE);
            }
            StatsTracker.onEvent("ResultShow", new String[]{"functionItem", resultItem, "ResultCardItem", "NativeAD"});
        }
    }

    /**
     * Depending on a stored setting, calls MyApplication.setCifEnabled(true) and IFMI.sEA(true);
     * only a click at position 0 is logged as ResultBtn.
     */
    @Override
    public void onNativeAdClick(int position) {
        if (SettingsStore.shouldEnableOnAdClick()) {
            MyApplication.getApp().setCifEnabled(true);
            IFMI.sEA(true);
        }
        if (position == 0) {
            StatsTracker.onEvent("ResultBtn", new String[]{"functionItem", resultItem, "ResultCardItem", "NativeAD"});
        }
    }

    /**
     * Makes the same two calls on a news error, under its own stored setting.
     */
    @Override
    public void onNativeAdError(String error) {
        if (SettingsStore.shouldEnableOnAdError()) {
            MyApplication.getApp().setCifEnabled(true);
            IFMI.sEA(true);
        }
    }

    @Override
    public void onNativeAdRendered(View v) {

    }

    /**
     * Ignored when news is off or the page's lists are gone. New items always go to the cache;
     * only when the list is visible and still empty does this add the header and the first ten
     * items, otherwise showNews or scrolling moves them.
     */
    @Override
    public void onAdLoaded(List<IBasicCPUData> cpuADDataList) {
        if (!AppStrategy.isNewsEnabled()) {
            return;
        }
        if (newsCacheList == null || cpuADDataList == null) {
            return;
        }
        LogUtil.debug("test", "===> onAdLoaded: " + cpuADDataList.size());
        newsLoading = false;
        // Loading is cleared first so this chained request passes the guard. Since loadNewsAd
        // increments after passing the page, newsPage is even right after an odd page: page 1
        // leaves 2 and fetches page 2 at once, page 2 leaves 3 and stops, so each trigger loads
        // two pages.
        if (newsPage % 2 == 0) {
            loadNewsAd();
        }
        newsCacheList.addAll(cpuADDataList);
        LogUtil.debug("test", "===> onAdLoaded: mNewsCacheList.size: " + newsCacheList.size());

        if (rvNews.getVisibility() != View.VISIBLE) {
            return;
        }
        if (newsList.size() == 0) {
            newsAdapter.addHeaderView(getLayoutInflater().inflate(R.layout.c0, null));
            appendNewsItems();
        }
    }

    /**
     * Steps newsPage back to the failed page and asks for it again at once.
     */
    @Override
    public void onAdError(String reason, int errorCode) {
        LogUtil.debug("test", "===> onAdError: " + reason + ", " + errorCode);
        newsLoading = false;
        newsPage--;
        loadNewsAd();
    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void onAdStatusChanged(String s) {
        LogUtil.debug("test", "===> onAdStatusChanged: " + s);
    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {

    }

    /**
     * Click handler picking the action by view id: the back button logs and leaves with a pop to
     * the root; the deep-clean button opens DeepCleanFragment, after the deep-clean ad when that
     * presenter exists, which is only for garbageClean; the device link opens the connected-device
     * list only on net-safe results.
     */
    public void onBackClicked(View view) {
        switch (view.getId()) {
            case R.id.i3:
                StatsTracker.onEvent("backButtonClickPage", new String[]{"pageEntrance", ManAct.currentPage});
                exitPage(true);
                break;
            case R.id.vt:
                StatsTracker.onEvent("deepCleaningBtnClick", new String[]{"ifFirst", "UnFirstin"});
                // The task checks the activity is still alive, since it is handed to the ad
                // presenter and may run after the ad closes.
                DelayedTask openDeepCleanTask = new DelayedTask(1) {
                    @Override
                    public void run() {
                        FragmentActivity activity2 = getActivity();
                        if (activity2 == null || activity2.isDestroyed()) {
                            return;
                        }
                        ((BsMvpAct) Objects.requireNonNull(activity2)).switchFragment(FinishCleanFragment2.this, DeepCleanFragment.newInstance(false, "HomePageBtn"));
                    }
                };
                if (deepCleanAdPresenter != null) {
                    deepCleanAdPresenter.showAd(getActivity(), openDeepCleanTask);
                } else {
                    openDeepCleanTask.execute();
                }
                break;
            case R.id.w_:
                if (TextUtils.equals("type_net_safe", resultType)) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof BsMvpAct) {
                        ((BsMvpAct) activity).switchFragment(this, ConnectedDeviceFragment.newInstance(getArguments()));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before the cancel, so the end listener does not run on a dying page
        // and the animator no longer holds this fragment.
        if (bannerAnimator != null) {
            bannerAnimator.removeAllListeners();
            bannerAnimator.cancel();
        }
        if (translateAnimator != null) {
            translateAnimator.cancel();
        }
        // The finish animation, still loading or playing, loses its listeners and stops, so its
        // start or end does not reach the unbound views.
        if (mLottieFinishClean != null) {
            mLottieFinishClean.removeAllUpdateListeners();
            mLottieFinishClean.removeAllAnimatorListeners();
            mLottieFinishClean.cancelAnimation();
        }
        // Clearing and nulling both lists makes late news callbacks, appends and showNews return
        // early.
        if (newsList != null) {
            newsList.clear();
            newsList = null;
        }
        if (newsCacheList != null) {
            newsCacheList.clear();
            newsCacheList = null;
        }
        // The destroy event is posted before super.onDestroyView, and the result presenter is
        // destroyed after it.
        EventBus.getDefault().post(new ResultPageDestroyEvent());
        super.onDestroyView();
        if (cleanResultAdPresenter != null) {
            cleanResultAdPresenter.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // If news was shown, reports the seconds since newsShowStartTime: 42500 ms gives "42".
        if (newsShowStartTime > 0) {
            StatsTracker.onEvent("NewsShowTime", new String[]{"functionEntrance", "ResultPage", "NewsShowTime",
                    String.valueOf((System.currentTimeMillis() - newsShowStartTime) / 1000)});
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cleanResultAdPresenter != null) {
            cleanResultAdPresenter.onResume();
        }
        if (pendingResume) {
            pendingResume = false;
        }
    }

    /**
     * Puts the saved scroll position back, collapses the first ad container to zero height and
     * sets the second container's top margin to zero.
     */
    @Override
    public void restoreLayout() {
        svContent.scrollTo(0, scrollY);
        if (mAdContainerView1 != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mAdContainerView1.getLayoutParams();
            lp.height = 0;
            mAdContainerView1.setLayoutParams(lp);
        }
        if (mAdContainerView2 != null) {
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mAdContainerView2.getLayoutParams();
            layoutParams2.topMargin = 0;
            mAdContainerView2.setLayoutParams(layoutParams2);
        }
    }

    /**
     * Hands mAdContainerView1 out through the CleanResultAdView interface; it is null-checked in
     * several places above.
     */
    @Override
    public ViewGroup getAdContainerView() {
        return mAdContainerView1;
    }

    @Override
    public void onAdLoad(String s) {

    }

    @Override
    public void onDisLikeAdClick(int i, String s) {

    }

    /**
     * On becoming visible after a video was opened, reports the play time in seconds once and
     * clears both markers. For news, becoming visible restarts the timer and becoming hidden
     * reports the time since the last start; the check that newsShowStartTime is above zero keeps
     * news that was never shown out.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && videoPlayed && videoPlayStartTime > 0) {
            videoPlayed = false;
            StatsTracker.onEvent("VideoPlayTime"
                    , new String[]{"functionEntrance", "ResultPage"
                            , "VideoPlayTime", String.valueOf((System.currentTimeMillis() - videoPlayStartTime) / 1000)});
            videoPlayStartTime = 0;
        }
        if (newsShowStartTime > 0) {
            if (isVisibleToUser) {
                newsShowStartTime = System.currentTimeMillis();
            } else {
                StatsTracker.onEvent("NewsShowTime", new String[]{"functionEntrance", "ResultPage", "NewsShowTime",
                        String.valueOf((System.currentTimeMillis() - newsShowStartTime) / 1000)});
            }
        }
    }

    /**
     * Skipped when the video switch is off; any exception from the SDK is swallowed, so the page
     * just shows no entry. Entries of view type 5 get slide auto-open. If the banner animation
     * already ended the entry shows as soon as it loads, otherwise the animation end shows it.
     */
    public final void loadEntryElement(int width) {
        if (!AppStrategy.isKsVideoEnabled()) {
            return;
        }
        try {
            long posid = Long.parseLong("0000000000");
            KsScene scene = new KsScene.Builder(posid).build();
            scene.setWidth(width);
            KsAdSDK.getLoadManager().loadEntryElement(scene, new KsLoadManager.EntryElementListener<KsEntryElement>() {
                @Override
                public void onError(int code, String msg) {
                    if (getActivity() != null && getActivity().isFinishing()) {
                    }
                }

                @Override
                public void onEntryLoad(@Nullable KsEntryElement ksEntryElement) {
                    if (ksEntryElement != null) {
                        if (ksEntryElement.getEntryViewType() == 5) {
                            ksEntryElement.setEnableSlideAutoOpen(true);
                        }
                        entryElement = ksEntryElement;
                        if (entryAutoShow) {
                            showKsEntryView();
                        }
                    }
                }
            }, false);
        } catch (Throwable e) {
        }
    }

    /**
     * Called from both the load callback and the banner animation end; returns unless the activity
     * is alive, video is on, an entry is loaded and none was added yet, and sets entryViewAdded
     * first so the other caller stops.
     */
    public void showKsEntryView() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (!AppStrategy.isKsVideoEnabled()) {
            return;
        }
        if (entryElement == null) {
            return;
        }
        if (entryViewAdded) {
            return;
        }
        entryViewAdded = true;
        videoPlayStartTime = System.currentTimeMillis();
        // 获取信息流入口View
        View entryView = entryElement.getEntryView(getActivity(), new KsEntryElement.OnFeedClickListener() {
            @Override
            public void handleFeedClick(@KsEntryElement.EntranceType int entranceType, int position
                    , View reporterView) {// 处理点击
                // Opening a feed item builds a content page, logs page entries and video starts,
                // and switches to its fragment; videoPlayed and the new start time let
                // setUserVisibleHint report the play time on return. Any error is swallowed.
                FragmentActivity activity = getActivity();
                if (activity instanceof BsMvpAct) {
                    try {
                        long posid = Long.parseLong("0000000000");
                        KsScene scene = new KsScene.Builder(posid).build();
                        KsContentPage ksContentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
                        ksContentPage.setAddSubEnable(true);
                        ksContentPage.addPageLoadListener(new KsContentPage.OnPageLoadListener() {
                            @Override
                            public void onLoadError(KsContentPage ksContentPage) {

                            }

                            @Override
                            public void onLoadStart(KsContentPage ksContentPage, int i) {

                            }

                            @Override
                            public void onLoadFinish(KsContentPage ksContentPage, int i) {

                            }
                        });
                        ksContentPage.setPageListener(new KsContentPage.PageListener() {
                            @Override
                            public void onPageEnter(KsContentPage.ContentItem contentItem) {
                                EventTracker.getInstance().trackAdEvent("ksVideo", "ks_content", "0000000000", 0, "", "", 0.0);
                            }

                            @Override
                            public void onPageLeave(KsContentPage.ContentItem contentItem) {

                            }

                            @Override
                            public void onPagePause(KsContentPage.ContentItem contentItem) {

                            }

                            @Override
                            public void onPageResume(KsContentPage.ContentItem contentItem) {

                            }
                        });
                        ksContentPage.setVideoListener(new KsContentPage.VideoListener() {
                            @Override
                            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                                StatsTracker.onEvent("VideoPlayNum", new String[]{"functionEntrance", "ResultPage"});
                            }

                            @Override
                            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {

                            }

                            @Override
                            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {

                            }

                            @Override
                            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {

                            }

                            @Override
                            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int i, int i1) {

                            }
                        });
                        videoPlayed = true;
                        videoPlayStartTime = System.currentTimeMillis();
                        ((BsMvpAct) activity).switchFragment(FinishCleanFragment2.this, ksContentPage.getFragment());
                        // 展示和点击上报
                        StatsTracker.onEvent("VideoShow", new String[]{"functionEntrance", "ResultPage"});
                        StatsTracker.onEvent("ResultBtn", new String[]{"functionItem", resultItem, "ResultCardItem", "KSVideo"});
                    } catch (Throwable e) {
                    }
                }
            }
        });

        // The container is made visible here directly and then receives the entry view, followed
        // by the ResultShow event.
        mAdContainerView2.setVisibility(View.VISIBLE);
        mAdContainerView2.addView(entryView);
        // 展示上报
        StatsTracker.onEvent("ResultShow", new String[]{"functionItem", resultItem, "ResultCardItem", "KSVideo"});
    }

    public void showNews() {
        // The lists are null when news was still off at init, so initNewsAd set nothing up.
        if (!AppStrategy.isNewsEnabled() || newsList == null) {
            return;
        }
        LogUtil.debug("test", "===> showNews: " + newsList.size());
        // Called when the banner settles: cached items get the header and the first ten here, and
        // if none have arrived yet onAdLoaded adds them later because the list is now visible and
        // empty.
        rvNews.setVisibility(View.VISIBLE);
        if (newsCacheList != null && !newsCacheList.isEmpty()) {
            newsAdapter.addHeaderView(getLayoutInflater().inflate(R.layout.c0, null));
            appendNewsItems();
        }
        // 资讯广告展示
        StatsTracker.onEvent("ResultShow", new String[]{"functionItem", resultItem, "ResultCardItem", "BaiduNews"});
    }

    /**
     * Returns until initialized. Non-premium users get a backFromResult statistic and an in-app
     * interstitial attempt, except on a first-visit net-safe result; returnedFromResult is set
     * true at once when no interstitial showed, otherwise false now and true in the callback.
     * Premium users and first-visit net safe instead post ResultPageBackEvent, and only when
     * closing.
     */
    public final void exitPage(boolean closePage) {
        if (!initialized) {
            return;
        }
        if (!isPremium && (!isFirst || !TextUtils.equals(resultType, "type_net_safe"))) {
            new SceneStatistics.AdStatisticBuilder().addEntrance(sceneName).statistic("backFromResult");
            if (interstitialPresenter != null) {
                interstitialShown = interstitialPresenter.showAd(getActivity(), new DelayedTask(1) {
                    @Override
                    public void run() {
                        if (interstitialShown) {
                            MainPageFragment.returnedFromResult = true;
                        }
                    }
                });
            } else {
                interstitialShown = false;
            }
            // 插屏已展示时等关闭后再置位
            if (interstitialShown) {
                MainPageFragment.returnedFromResult = false;
            } else {
                MainPageFragment.returnedFromResult = true;
            }
        } else if (closePage) {
            EventBus.getDefault().post(new ResultPageBackEvent(isPremium));
        }
        // A pending write-settings check is cleared and answered once: the check event is posted,
        // then the current permission is posted sticky, so subscribers registered later still
        // receive it.
        if (SettingsStore.isWritePermissionCheckPending()) {
            SettingsStore.clearWritePermissionCheck();
            EventBus.getDefault().post(new WritePermissionCheckEvent());
            boolean canWrite = PermissionUtils.canWriteSettings(TaskRunner.getContext());
            EventBus.getDefault().postSticky(new IsAcceptWritePermission(canWrite));
        }
        // Leaving happens after the interstitial was requested, so the ad is shown over whatever
        // page comes next. The home tab's guides are asked for once it shows again.
        if (closePage) {
            popToRoot();
            EventBus.getDefault().post(new ShowPermissionGuideEvent());
            if (isFirst) {
                EventBus.getDefault().post(new CleanFinishEvent());
            }
        }
    }

    /**
     * The net-safe card is offered on Wi-Fi when the last network check is over 20 minutes old,
     * except on the net-safe result itself.
     */
    private boolean shouldShowSafeEntry() {
        // The limit is 20 × 60 × 1000 = 1,200,000 ms: on Wi-Fi a check 25 minutes ago (1,500,000
        // ms) shows the card, one 10 minutes ago does not.
        return !TextUtils.equals("type_net_safe", resultType)
                && NetworkUtil.isWifi(TaskRunner.getContext())
                && System.currentTimeMillis() - SettingsStore.getNetSafeTime() > 20 * 60 * 1000L;
    }

}
