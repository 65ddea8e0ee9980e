/*
 * Drives the app's home page: a junk-clean banner whose color and text follow the stored
 * last-clean date and time, and a two-column grid of function items whose descriptions, icons and
 * red flags come from stored timestamps, memory figures and scan sizes. createPresenters must run
 * before initWidgets, which dereferences functionManager and giftBoxPresenter and builds
 * functionAdapter; initDataAndEvents then fills functionList, refreshes the items and starts the
 * junk scan. Item clicks, view clicks and FunctionSelectEvent open other fragments through the
 * host activity, and most clear the shared static needFinishAnimation. Visibility changes and
 * onResume send the page-show analytics events again and, once a permission guide has been shown,
 * check permission state and may chain the retain or check dialogs. EventBus subscribers handle
 * write-permission results, app-back events, first-clean completion and home refresh requests.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.almighty.wifi.R;
import com.cleaner.util.AppFileItem;
import com.money.common.utils.thread.ThreadPool;
import com.rallerel.master.wifi.wifi.base.BaseMvpFragment;
import com.rallerel.master.wifi.wifi.base.BsMvpAct;
import com.rallerel.master.wifi.wifi.bean.FunctionBean;
import com.rallerel.master.wifi.wifi.bean.event.IsAcceptWritePermission;
import com.rallerel.master.wifi.wifi.bean.event.IsAppBackEvent;
import com.rallerel.master.wifi.wifi.bean.event.ShowPermissionGuideEvent;
import com.rallerel.master.wifi.wifi.mvp.presenter.AdProviderPresenter;
import com.rallerel.master.wifi.wifi.mvp.presenter.FullscreenAdProviderPresenter;
import com.rallerel.master.wifi.wifi.mvp.view.activity.FloPmsDiaAct;
import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;
import com.rallerel.master.wifi.wifi.mvp.view.activity.PmsGuAct;
import com.rallerel.master.wifi.wifi.mvp.view.activity.WallGuDiaAct;
import com.rallerel.master.wifi.wifi.mvp.view.activity.WallPreAct;
import com.rallerel.master.wifi.wifi.mvp.view.adapter.MainFunctionAdapter;
import com.sun.common.config.AppConfig;
import com.sun.common.statusbar.StatusBarHelper;
import com.sun.common.remote.RemoteConfig;
import com.sun.common.view.AdProviderView;
import com.sun.common.listener.AdLifecycleListener;
import com.sun.common.contract.CleanScanListener;
import com.sun.common.contract.CoolingCallback;
import com.sun.common.contract.PermissionStateListener;
import com.sun.common.contract.ShortcutClickListener;
import com.sun.common.app.TaskRunner;
import com.sun.common.screen.ScreenUtil;
import com.sun.common.event.CleanFinishEvent;
import com.sun.common.event.FunctionSelectEvent;
import com.sun.common.event.HomeRefreshEvent;
import com.sun.common.format.SizeFormatter;
import com.sun.common.log.LogUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.sun.common.model.PermissionInfo;
import com.sun.common.mvp.AdModule;
import com.sun.common.rom.RomChecker;
import com.sun.common.settings.SettingsStore;
import com.sun.common.ad.AdManager;
import com.sun.common.presenter.BannerAdView;
import com.sun.common.presenter.FunctionDataProvider;
import com.sun.common.presenter.GarbageCleaner;
import com.sun.common.presenter.GiftBoxPresenter;
import com.sun.common.presenter.NativeAdView;
import com.sun.common.stats.StatsTracker;
import com.sun.common.util.DateUtils;
import com.sun.common.util.MemoryInfo;
import com.sun.common.permission.PermissionUtils;
import com.sun.common.util.SpaceItemDecoration;
import com.sun.common.wallpaper.WallpaperHelper;
import com.sun.common.widget.RecyclerClickHelper;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

// 应用首页界面，显示功能列表和各种入口
public class MainPageFragment extends BaseMvpFragment implements AdProviderView, CleanScanListener, PermissionStateListener, CoolingCallback, ShortcutClickListener, AdLifecycleListener {

    // 功能数据列表
    private List<FunctionBean> functionList = new ArrayList<>();
    /**
     * Junk scanner created in createPresenters. startJunkScan starts its scan only when storage is
     * ready.
     */
    private GarbageCleaner cleanManager;
    /**
     * Running totals filled by the two scan callbacks. Each paired flag records that its callback
     * has run, and saveScanSizeIfReady waits for both flags. The flags are never reset in this
     * class, so once both have arrived, every later callback saves a new total straight away.
     */
    private double videoCacheSize;
    private boolean videoCacheLoaded;
    private double garbageSize;
    private boolean garbageLoaded;

    @Override
    public void onAdLoad(String adType) {


    }


    @Override
    public void onAdClose() {
        // 广告关闭回调，不需要处理
    }
    /**
     * Its isBannerShown result gates every AppConfig.setActive call in this class. Becoming
     * visible, onResume and the app-back event set it active. The app lock, storage and video item
     * clicks set it inactive before leaving the page.
     */
    private BannerAdView usageStatsChecker;
    /**
     * Separate from adProviderPresenter. This one shows an ad on return after a function click;
     * the other is resumed in onResume and cleared in onDestroyView.
     */
    private FullscreenAdProviderPresenter fullscreenAdPresenter;
    // 无操作任务
    private Runnable emptyTask = () -> {
    };
    // 功能列表数据与设置状态
    private FunctionDataProvider functionManager;

    // 权限详情按钮
    ImageView ivAutoPermission;

    // 清理图标
    ImageView ivClean;

    // 红点提示
    ImageView ivRedDot;

    // 清理完成动画
    LottieAnimationView lottieFinishClean;

    // 手势引导动画
    LottieAnimationView lottieGuide;
    // 背景颜色动画器
    private ObjectAnimator colorAnimator;
    // 红色状态标记
    private boolean isRedBanner;
    /**
     * Resumed in onResume and told to clear its bound ad in onDestroyView.
     */
    AdProviderPresenter adProviderPresenter;
    // 横幅颜色状态：0=蓝色，1=橙色，2=红色
    private int currentCleanState = -1;

    // 温度信息
    private NativeAdView memoryInfo;
    // 功能列表适配器
    private MainFunctionAdapter functionAdapter;
    /**
     * hasContent decides whether the gift box view is shown, except while the banner is red, when
     * the box is hidden.
     */
    GiftBoxPresenter giftBoxPresenter;
    private PermissionGuideDialog permissionGuideDialog;
    /**
     * Set by each branch of updateCleanBanner. It picks "cleanable" or "finishcleaning" for the
     * junkCleaning events sent from click, setUserVisibleHint and onResume.
     */
    private boolean needCleanJunk;
    // 礼盒视图
    View mGiftBoxView;
    // 功能列表本体
    RecyclerView recyclerFunction;
    /**
     * The view whose background the banner color animator changes. The blue clean state sets the
     * color on it directly.
     */
    ScrollView rlContainer;
    RelativeLayout rlTop;
    TextView tvClean;
    TextView tvCleanDesc;
    View statusBarView;
    private View rootView;

    @Override
    public int[] getMarginDp() {
        return new int[]{85,0,36,0,22};
    }
    @Override
    public void onDestroyView() {
        // 停止所有定时任务
        removeUiCallbacks();
        // 取消颜色动画
        if (colorAnimator != null) {
            colorAnimator.cancel();
        }
        // 取消引导动画
        if (lottieGuide != null) {
            lottieGuide.cancelAnimation();
        }
        // 取消礼盒相关任务
        if (giftBoxPresenter != null) {
            giftBoxPresenter.onDestroy();
        }

        // Only the bound ad is cleared here. The presenter object itself stays referenced by this
        // field.
        if (adProviderPresenter != null) {
            adProviderPresenter.clearBoundAd();
        }
        // The superclass teardown runs last, after the animators, the gift box presenter and the
        // posted UI task have been stopped. No animation update then runs against views that are
        // being released.
        super.onDestroyView();
    }
    /**
     * Set true only in showPermissionGuideDialog and never cleared in this class. After the guide
     * dialog has shown once, every later onResume runs the permission state checks.
     */
    private boolean permissionGuideShown;
    /**
     * Never assigned in this class, so it stays false when passed to getFunctionItems.
     */
    private boolean sortByUsage;
    // 是否从系统存储设置返回
    private boolean pendingRefresh;
    /**
     * Cleared in onResume together with the two other refresh flags. This class never sets it to
     * true.
     */
    private boolean pendingShowRefresh;
    // 从结果页返回首页时刷新一次（结果页置位）
    public static boolean returnedFromResult;
    // 切换到首页时是否需要动画
    public static boolean needFinishAnimation;
    // 是否允许弹出权限挽留弹窗
    public static boolean allowPermissionPopup = true;
    /**
     * The retain and check popups in onResume need both this flag and allowPermissionPopup to be
     * true. This class never changes this one. Any confirm or cancel on either permission dialog
     * clears allowPermissionPopup, so popups stop while the static value lasts.
     */
    public static boolean permissionPopupEnabled = true;
    /**
     * Static so that onResume can cancel the last guide toast when the user comes back from system
     * settings.
     */
    public static Toast guideToast;
    // 引导入口
    private String guideEntrance;
    /**
     * Both dialog references are kept only so that later calls can check isVisible and avoid
     * stacking a second copy.
     */
    private IfOpenPermissionDialog ifOpenPermissionDialog;
    private AfterPermissionCheckDialogFragment afterPermissionDialog;

    public static boolean hasShownGuide;

    /**
     * Static flag, set true only by the memory acceleration item click and false by every other
     * item click.
     */
    public static boolean isMemoryFunction;
    /**
     * Both flags are updated by refreshFunctionItems, and isMemoryHigh also by showFloat. The item
     * click handler reads them to report "cleanable" or "finishcleaning".
     */
    private boolean isMemoryHigh;
    private boolean isTempHigh;
    private void removeUiCallbacks() {
        // 移除UI回调
        ThreadPool.removeUITaskCallbacks(emptyTask);
    }

    /**
     * Returns false below Android 10 (Q), and when the remote setting is missing or its status is
     * not 1. Otherwise a type of 0 opens WallPreAct with force set to true, any other type
     * launches FloPmsDiaAct, and it returns true. onFirstFunFinishEvent uses the false result to
     * fall back to WallGuDiaAct. initWidgets ignores the result.
     */
    private boolean showWallpaperGuide() {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
            PermissionInfo.Setting setting = (PermissionInfo.Setting) RemoteConfig.getInstance().getConfig(138, PermissionInfo.class);
            if (setting != null && setting.getStatus() == 1) {
                if(setting.getType()==0){
                    Intent wallPrePointerIntent = new Intent(getContext(), WallPreAct.class);
                    // NEW_TASK plus SINGLE_TOP lets the activity start from the fragment's context
                    // and reuses an existing WallPreAct if it is already on top.
                    wallPrePointerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    wallPrePointerIntent.putExtra("force",true);
                    startActivity(wallPrePointerIntent);
                }else {
                    FloPmsDiaAct.launch(getContext());
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void initWidgets(View rootView) {
        // When the store asks for acceleration, that page opens at once and pendingJunkReport is
        // set. Only otherwise, with the wallpaper helper off and overlay not allowed, the
        // remote-configured wallpaper guide is tried. Both branches still fall through to set up
        // the rest of the page.
        boolean enterAccel = SettingsStore.shouldShowAcceleration();
        if(enterAccel){
            openFragment(PhoneAccelerationFragment.newInstance());
            needFinishAnimation = false;
            pendingJunkReport = true;
        } else if (!WallpaperHelper.isEnabled(getContext()) && !PermissionUtils.isOverlayAllowed(getContext())) {
            showWallpaperGuide();
        }
        // Kept for showInit, which passes it on to onViewClick.
        this.rootView=rootView;

        // Logs the top area height plus status bar height, and the navigation bar height, once.
        // The listener removes itself so it does not run again on every later layout pass.
        rlTop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtil.log("llContainer rlTop",(float)(rlTop.getHeight()+StatusBarHelper.getStatusBarHeight(getActivity()))+" ImmersionBar : "+StatusBarHelper.getStatusBarHeight(getActivity()));
                LogUtil.log("navigationbar",StatusBarHelper.getNavigationBarHeight(getActivity())+ Build.MANUFACTURER);
                rlTop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // 初始化网格布局，每排2个
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerFunction.setLayoutManager(layoutManager);
        // The adapter is built on the same functionList instance that initDataAndEvents fills
        // later. refreshFunctionItems edits those FunctionBean objects in place and then only has
        // to call notifyDataSetChanged.
        functionAdapter = new MainFunctionAdapter(getActivity(), functionList);
        recyclerFunction.addItemDecoration(new SpaceItemDecoration());
        recyclerFunction.setAdapter(functionAdapter);

        // 初始化礼盒显示状态
        setGiftBoxVisible(isRedBanner ? false : giftBoxPresenter.hasContent());
        StatsTracker.track("homePageShow", new String[]{
                "functionItem", "appLock", "functionStatus", "finishcleaning"
        });
        StatsTracker.track("homePageShow", new String[]{
                "functionItem", "appManage", "functionStatus", "finishcleaning"
        });
        StatsTracker.track("homePageShow", new String[]{
                "functionItem", "memoryAnalysis", "functionStatus", "finishcleaning"
        });
        functionManager.load();
        // Reads stored grant dates and current permission state on a background thread, so the
        // date parsing stays off the UI thread.
        reportPermissionTurnOffDays();
        // 检查设置是否有变化
        functionManager.checkSettings();
        // 更新权限入口图标状态
        updateAutoPermissionIcon();
    }

    /**
     * 更新权限入口图标状态
     * 根据是否需要显示图标切换显示
     */
    public void updateAutoPermissionIcon() {
        // 设置是否显示
        if (RomChecker.isAutoStartMode()||RomChecker.isOverlayMode()||RomChecker.isForegroundMode()||RomChecker.isStateMode()||RomChecker.isBooleanMode()) {
            // The entry shows only in one of the five ROM modes and only while the wallpaper
            // helper is off. Each call that shows it sends pmsionEtrShow again, and initWidgets
            // and setUserVisibleHint both call it.
            if (WallpaperHelper.isEnabled(getContext())) {
                ivAutoPermission.setVisibility(View.GONE);
            } else {
                ivAutoPermission.setVisibility(View.VISIBLE);
                // 报告权限详情显示
                StatsTracker.track("pmsionEtrShow");
            }
        } else {
            ivAutoPermission.setVisibility(View.GONE);
        }
    }

    @Override
    public void initDataAndEvents() {
        List<FunctionBean> functions = functionManager.getFunctions();
        // The list is cleared before refilling, so repeated calls never duplicate entries. A null
        // or empty result leaves it empty, and refreshFunctionItems then returns at once because
        // it needs at least four entries.
        functionList.clear();
        if(functions!=null&&functions.size()!=0){
            functionList.addAll(functions);
        }
        // Called before refreshFunctionItems, so the notifyDataSetChanged at the end of that
        // refresh draws this data with the updated descriptions and icons.
        functionAdapter.setData(functionManager.getFunctionItems(sortByUsage));
        refreshFunctionItems(true);
        // Runs last because it needs cleanManager from createPresenters and storage readiness. Its
        // results reach saveScanSizeIfReady, which calls refreshFunctionItems again.
        startJunkScan();
    }

    /**
     * These four listener callbacks have empty bodies. The scan results this page uses arrive
     * through onGarbageScanned and onVideoCacheScanned.
     */
    @Override
    public void onInfoText(String info) {

    }

    @Override
    public void onProgressUpdate(String path, double size) {

    }

    @Override
    public void onFlagText(boolean text, String log) {

    }

    @Override
    public void onStateChanged(boolean first, boolean second) {

    }

    @Override
    public void createPresenters(List<AdModule> list) {
        // Assigns every presenter field that later methods use. memoryInfo is created before
        // cleanManager but added to the list after it. fullscreenAdPresenter is created under the
        // "home" key.
        functionManager = new FunctionDataProvider(getActivity());
        list.add(functionManager);
        adProviderPresenter = AdManager.getInstance().createAdPresenter();
        list.add(adProviderPresenter);
        giftBoxPresenter = new GiftBoxPresenter(getContext());
        list.add(giftBoxPresenter);
        list.add(usageStatsChecker = new BannerAdView(getContext()));
        memoryInfo = new NativeAdView(getActivity());
        cleanManager = new GarbageCleaner(getActivity());
        list.add(cleanManager);
        list.add(memoryInfo);
        fullscreenAdPresenter = AdManager.createFullscreenPresenter("home");
        list.add(fullscreenAdPresenter);
    }

    @Override
    public void initViews(View rootView) {

        // 注册列表点击事件
        RecyclerClickHelper.attach(recyclerFunction).setItemClickListener(new RecyclerClickHelper.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) throws java.text.ParseException {
                // Indexes functionList by adapter position. The list handed to the adapter in
                // initDataAndEvents must keep the same order as functionList, or clicks open the
                // wrong function.
                final FunctionBean func = functionList.get(position);
                // 回到首页时展示全屏广告
                pendingFullscreenAd = true;
                // pendingFullscreenAd is set before the switch, so even an id with no case here,
                // such as one not listed, causes the fullscreen ad on the next visible hint.
                switch (func.getFunctionId()) {

                    // 微信清理功能
                    case 1001:
                        // Status for the WeChat item comes from the stored cleaned flag, the same
                        // flag refreshFunctionItems uses for that item's red mark.
                        if(SettingsStore.isWechatCleaned()) {
                            StatsTracker.track("homePageClick", new String[]{
                                    "functionItem", "wechatCleaning", "functionStatus", "finishcleaning"
                            });
                        }else {
                            StatsTracker.track("homePageClick", new String[]{
                                    "functionItem", "wechatCleaning", "functionStatus", "cleanable"
                            });
                        }
                        openFragment(WXCleanerFragment.newInstance());
                        isMemoryFunction = false;
                        // 不显示切换动画
                        needFinishAnimation = false;
                        break;

                    // 内存加速功能
                    case 1002:
                        // isMemoryHigh reflects the last refreshFunctionItems or showFloat run,
                        // not a fresh memory reading.
                        if(isMemoryHigh) {
                            StatsTracker.track("homePageClick", new String[]{
                                    "functionItem", "myPhoneSpeeding", "functionStatus", "cleanable"
                            });
                        }else {
                            StatsTracker.track("homePageClick", new String[]{
                                    "functionItem", "myPhoneSpeeding", "functionStatus", "finishcleaning"
                            });
                        }
                        // 跳转到内存加速页面
                        openFragment(PhoneAccelerationFragment.newInstance());
                        isMemoryFunction = true;
                        needFinishAnimation = false;
                        break;

                    // 散热冷却功能
                    case 1003:
                        // 当前温度是否过高
                        if(isTempHigh) {
                            StatsTracker.track("homePageClick", new String[]{
                                    "functionItem", "myPhoneCoolDown", "functionStatus", "cleanable"
                            });
                        }else {
                            StatsTracker.track("homePageClick", new String[]{
                                    "functionItem", "myPhoneCoolDown", "functionStatus", "finishcleaning"
                            });
                        }
                        openFragment(PhoneCoolingFragment.newInstance());
                        isMemoryFunction = false;
                        needFinishAnimation = false;

                        break;

                    // 软件管理
                    case 1004:
                        openFragment(SoftwareManagementFragment.newInstance());
                        isMemoryFunction = false;
                        needFinishAnimation = false;
                        break;

                    // 应用锁功能
                    case 1006:
                        StatsTracker.track("homePageClick", new String[]{
                                "functionItem", "appLock", "functionStatus", "finishcleaning"
                        });
                        // A shown banner with an active config is switched to inactive before
                        // leaving. setUserVisibleHint and onResume switch it back on when the page
                        // returns.
                        if (AppConfig.getInstance().isActive() && usageStatsChecker.isBannerShown()) {
                            AppConfig.getInstance().setActive(false);
                        }
                        openFragment(AppLockFragment.createLockEntryFragment());
                        isMemoryFunction = false;
                        needFinishAnimation = false;
                        break;

                    // 内部存储管理
                    case 1007:
                        StatsTracker.track("homePageClick", new String[]{
                                "functionItem", "memoryAnalysis", "functionStatus", "finishcleaning"
                        });

                        if (AppConfig.getInstance().isActive() && usageStatsChecker.isBannerShown()) {
                            AppConfig.getInstance().setActive(false);
                        }

                        // The storage settings screen is a separate activity, so the page sees no
                        // visible hint on return. This flag makes onResume send the show events
                        // again and refresh the items once.
                        pendingRefresh = true;
                        startActivity(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
                        isMemoryFunction = false;
                        needFinishAnimation = false;
                        break;

                    // 视频缓存清理
                    case 1008:
                        StatsTracker.track("homePageClick", new String[]{
                                "functionItem", "vidCleaning", "functionStatus", "finishcleaning"
                        });
                        openFragment(VideoCleanFragment.newInstance());
                        isMemoryFunction = false;
                        needFinishAnimation = false;
                        if (AppConfig.getInstance().isActive() && usageStatsChecker.isBannerShown()) {
                            AppConfig.getInstance().setActive(false);
                        }
                        break;
                }
            }
        });

    }
    public void click(View v) {
        switch (v.getId()) {
            // There is no break here: this id falls through and runs the same junk-clean path as
            // the next case.
            case R.id.ig://首页进入清理

            case R.id.vb:
                // Makes the next blue-state updateCleanBanner call skip its "finishcleaning" show
                // event once and then reset this flag.
                junkCleanClicked = true;
                if (needCleanJunk) {
                    StatsTracker.track("homePageClick", new String[]{
                            "functionItem", "junkCleaning", "functionStatus", "cleanable"
                    });
                } else {
                    StatsTracker.track("homePageClick", new String[]{
                            "functionItem", "junkCleaning", "functionStatus", "finishcleaning"
                    });

                }
                StatsTracker.track("fingerGuideClick");
                // The finger guide animation is stopped and hidden before the clean page opens, so
                // it does not keep running behind it.
                lottieGuide.cancelAnimation();
                lottieGuide.setVisibility(View.GONE);
                openFragment(GarbageCleaningFragment.newInstance());
                needFinishAnimation = false;
                break;
            // Opens the permission help page and records the entry click.
            case R.id.i1:
                openFragment(PermissionHelpFragment.newInstance());
                StatsTracker.track("pmsionEtrClick");
                break;
            case R.id.hu:
                giftBoxPresenter.onIconClick();
                StatsTracker.track("h5adiconclick");
                needFinishAnimation = false;
                break;
        }
    }


    // 设置图标点击
    public void jumpToSettingsPage() {
        // checkSettings is run again at click time and its result is handed to the settings page,
        // so that page gets the current state rather than a cached one.
        boolean setting = functionManager.checkSettings();

        // 跳转到设置页面，并传递设置状态
        openFragment(SettingsPageFragment.newInstance(setting));
        needFinishAnimation = false;
        StatsTracker.track("settingIconClick");

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The hint can arrive before the view exists. With no view, the view-dependent work below
        // is skipped and only the superclass records the hint.
        if (getView() == null) {
            return;
        }

        if (isVisibleToUser) {

            StatsTracker.track("homePageShow", new String[]{
                    "functionItem", "appLock", "functionStatus", "finishcleaning"
            });
            StatsTracker.track("homePageShow", new String[]{
                    "functionItem", "appManage", "functionStatus", "finishcleaning"
            });
            StatsTracker.track("homePageShow", new String[]{
                    "functionItem", "memoryAnalysis", "functionStatus", "finishcleaning"
            });
            LogUtil.debug("qqqqq","setUserVisibleHint");
            if(needCleanJunk) {
                StatsTracker.track("homePageShow", new String[]{
                        "functionItem", "junkCleaning", "functionStatus", "cleanable"
                });
                LogUtil.debug("VALUE_JUNKCLEANING","setUserVisibleHint   -->needCleanJunk");
            }else {
                StatsTracker.track("homePageShow", new String[]{
                        "functionItem", "junkCleaning", "functionStatus", "finishcleaning"
                });
                LogUtil.debug("VALUE_JUNKCLEANING","setUserVisibleHint   --> non needCleanJunk");
            }

            // true here means the refresh also sends each item's show event.
            refreshFunctionItems(true);
            ManAct.pageTag = "homePage";
            if (needFinishAnimation) {
                playFinishCleanAnimation();
            }
        } else {
            // When the page is hidden, only the UI callbacks are removed. The analytics and
            // refresh work runs only on becoming visible.
            removeUiCallbacks();
        }

        if (isVisibleToUser) {
            if (!AppConfig.getInstance().isActive() && usageStatsChecker.isBannerShown()) {
                AppConfig.getInstance().setActive(true);
            }
        }
        if (isVisibleToUser) {
            // 更新设置状态
            functionManager.checkSettings();
            // 更新权限入口图标状态
            updateAutoPermissionIcon();
        }

        // The flag is reset before showAd, so a second visible hint does not show the ad again
        // until another item click sets it.
        if (isVisibleToUser && fullscreenAdPresenter != null && pendingFullscreenAd) {
            pendingFullscreenAd = false;
            fullscreenAdPresenter.showAd(getActivity(), null);
        }

    }


    /**
     * Navigation goes only through a BsMvpAct host. With any other activity, or when the fragment
     * is detached and getActivity is null, nothing opens.
     */
    public void openFragment(BaseMvpFragment fragment) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BsMvpAct) {
            ((BsMvpAct) activity).openFragment(this, fragment);
        }
    }

    @Override
    public void setRedDotVisible(boolean show) {
        // 设置红点是否显示
        if (ivRedDot != null) {
            if (show) {
                ivRedDot.setVisibility(View.VISIBLE);
            } else {
                ivRedDot.setVisibility(View.GONE);
            }
        }
    }


    private boolean pendingJunkReport = false;

    @Override
    public void setGiftBoxVisible(boolean visible) {
        if (mGiftBoxView != null) {
            mGiftBoxView.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                StatsTracker.track("h5adiconshow");
            }
        }
    }

    @Override
    public void updateCleanBanner(boolean permissionGranted, boolean needStatic) {
        // permissionGranted false means storage write permission was refused. That case always
        // shows the "needs cleaning" banner and animates to state 2.
        if(permissionGranted) {

            // Dates are compared as yyyy-MM-dd strings. An empty stored date takes the
            // never-cleaned red path, and today's date checks the 20-minute window. Any other
            // stored date, earlier or not, goes red.
            String saveDate = SettingsStore.getJunkCleanDate();
            String nowDate = DateUtils.formatNow("yyyy-MM-dd");
            if(TextUtils.isEmpty(saveDate)) {//未清理
                tvCleanDesc.setText("手机存在大量垃圾，建议立即清理");
                animateBannerColor(2);
                ivClean.setImageResource(R.drawable.nc);
                tvClean.setBackgroundResource(R.drawable.iv);
                tvClean.setTextColor(Color.parseColor("#FF5959"));
                needCleanJunk=true;
                if (needStatic) {
                    StatsTracker.track("homePageShow", new String[]{
                            "functionItem", "junkCleaning", "functionStatus", "cleanable"
                    });
                    LogUtil.debug("VALUE_JUNKCLEANING","changeBannerColorStrategy   -->needCleanJunk");
                }
            }else if(saveDate.equals(nowDate)) {
                long saveTime = SettingsStore.getLastCleanTime();
                long cur= System.currentTimeMillis();
                // A clean within the last 20 minutes (1 200 000 ms) today sets the blue background
                // directly, without the color animator, and records state 0 so a later orange or
                // red animates again. A clean earlier today turns it orange, and a clean on an
                // earlier date turns it red.
                if(cur-saveTime<1200000L){
                    //蓝色背景
                    rlContainer.setBackgroundColor(Color.parseColor("#0D86FF"));
                    // Recording 0 matters because animateBannerColor returns early when the state
                    // is unchanged. Without it, a later return to orange or red after a blue
                    // banner could be skipped.
                    currentCleanState = 0;
                    tvCleanDesc.setText("手机很干净");
                    ivClean.setImageResource(R.drawable.is);
                    tvClean.setBackgroundResource(R.drawable.iu);
                    tvClean.setTextColor(Color.parseColor("#0D86FF"));
                    // Blue is the only banner branch that sets gift box visibility itself. The
                    // orange and red branches do it through animateBannerColor, which hides the
                    // box for red.
                    setGiftBoxVisible(giftBoxPresenter.hasContent());
                    needCleanJunk = false;
                    // After a junk-clean click, this blue result sends no show event and clears
                    // junkCleanClicked. The next blue result without a click reports again.
                    if (junkCleanClicked==false && needStatic) {
                        StatsTracker.track("homePageShow", new String[]{
                                "functionItem", "junkCleaning", "functionStatus", "finishcleaning"
                        });
                        LogUtil.debug("VALUE_JUNKCLEANING","changeBannerColorStrategy   -->!junkCleanClick && needStatic");
                    }else {
                        if(junkCleanClicked)//点击后在此复位
                            junkCleanClicked = false;

                    }
                }else {
                    //橘色背景
                    tvCleanDesc.setText("清理手机垃圾，提升运行速度");
                    ivClean.setImageResource(R.drawable.nc);
                    tvClean.setBackgroundResource(R.drawable.iw);
                    tvClean.setTextColor(Color.parseColor("#F99A10"));
                    // Orange animates from blue to orange over 1000 ms. If the banner is already
                    // in state 1, nothing animates and gift box visibility is left unchanged.
                    animateBannerColor(1);
                    needCleanJunk = true;
                    if (needStatic) {
                        StatsTracker.track("homePageShow", new String[]{
                                "functionItem", "junkCleaning", "functionStatus", "cleanable"
                        });
                        LogUtil.debug("VALUE_JUNKCLEANING","changeBannerColorStrategy   -->needStatic2");
                    }
                }

            }else {
                //更换为红色
                tvCleanDesc.setText("手机存在大量垃圾，建议立即清理");
                ivClean.setImageResource(R.drawable.nc);
                tvClean.setBackgroundResource(R.drawable.iv);
                tvClean.setTextColor(Color.parseColor("#FF5959"));
                animateBannerColor(2);
                needCleanJunk = true;
                if (needStatic) {
                    StatsTracker.track("homePageShow", new String[]{
                            "functionItem", "junkCleaning", "functionStatus", "cleanable"
                    });
                    LogUtil.debug("VALUE_JUNKCLEANING","changeBannerColorStrategy   -->needStatic3");
                }
            }
        }else {
            tvCleanDesc.setText("手机存在大量垃圾，建议立即清理");
            ivClean.setImageResource(R.drawable.nc);
            tvClean.setBackgroundResource(R.drawable.iv);
            tvClean.setTextColor(Color.parseColor("#F99A10"));
            animateBannerColor(2);
            needCleanJunk = true;
            // needStatic false, as afterWritePermission passes, updates the banner without sending
            // the junkCleaning show event.
            if (needStatic) {
                StatsTracker.track("homePageShow", new String[]{
                        "functionItem", "junkCleaning", "functionStatus", "cleanable"
                });
                LogUtil.debug("VALUE_JUNKCLEANING","changeBannerColorStrategy   -->needStatic4");
            }
        }
    }

    @Override
    public void refreshFunctionItems(boolean isVisibleToUser) {
        // Reads fixed positions 0 to 3, so a list shorter than four returns before any index.
        // Positions 0, 1 and 2 change only if their function id matches (1002, 1001, 1003).
        // Position 3 is updated with no id check.
        if (functionList.size() < 4) {
            return;
        }
        // A stored time of 0 counts as never accelerated and takes the second branch. For example,
        // an acceleration 10 minutes ago is 600000 ms, which is at most 1200000, so the item shows
        // optimized.
        if (System.currentTimeMillis() - SettingsStore.getLastAccelerationTime() <= 1200000L && SettingsStore.getLastAccelerationTime() != 0) {
            // 已经加速
            if (functionAdapter != null) {
                final FunctionBean item = functionList.get(0);
                if (1002 == item.getFunctionId()) {
                    item.setDesc("已优化内存");
                    item.setIfRed(false);
                    item.setIcon(R.drawable.mp);
                    isMemoryHigh = false;
                    if(isVisibleToUser)
                        StatsTracker.track("homePageShow", new String[]{
                                "functionItem", "myPhoneSpeeding", "functionStatus", "finishcleaning"
                        });
                }
            }
        } else if (functionAdapter != null) {
            final FunctionBean item = functionList.get(0);
            if (1002 == item.getFunctionId()) {
                long avail = MemoryInfo.getAvailableMemory();
                long total = MemoryInfo.getTotalMemory();
                NumberFormat format = NumberFormat.getInstance();
                format.setMaximumFractionDigits(0);

                // Used share is (total − available) / total × 100, formatted with no fraction
                // digits. For example, total 8000 and available 2000 give 75, so the description
                // shows 75%.
                String percent = format.format((float) (total - avail) / total * 100);
                item.setDesc("内存占用" + Integer.parseInt(percent) + "%" + "，点击加速");
                item.setIfRed(true);
                item.setIcon(R.drawable.mq);
                isMemoryHigh = true;
                if(isVisibleToUser)
                    StatsTracker.track("homePageShow", new String[]{
                            "functionItem", "myPhoneSpeeding", "functionStatus", "cleanable"
                    });
            }
        }

        String temper = memoryInfo.getTemperatures()[0];
        Integer.parseInt(TextUtils.isEmpty(temper) ? "28" : temper);
        // Uses the same 20-minute window and zero check as acceleration, but with the last cooling
        // time and position 2.
        if (System.currentTimeMillis() - SettingsStore.getLastCoolingTime() <= 1200000L&&SettingsStore.getLastCoolingTime()!=0) {
            // 已经冷却
            if (functionAdapter != null) {
                final FunctionBean item = functionList.get(2);
                if (1003 == item.getFunctionId()) {
                    item.setDesc("缓解手机发热");
                    item.setIfRed(false);
                    item.setIcon(R.drawable.mr);
                    isTempHigh = false;
                    if(isVisibleToUser)
                        StatsTracker.track("homePageShow", new String[]{
                                "functionItem", "myPhoneCoolDown", "functionStatus", "finishcleaning"
                        });
                }
            }
        } else if (functionAdapter != null) {
            final FunctionBean item = functionList.get(2);
            if (1003 == item.getFunctionId()) {
                item.setDesc("温度过高，点击降温");
                item.setIfRed(true);
                item.setIcon(R.drawable.ms);
                isTempHigh = true;
                if(isVisibleToUser)
                    StatsTracker.track("homePageShow", new String[]{
                            "functionItem", "myPhoneCoolDown", "functionStatus", "cleanable"
                    });
            }
        }
        // For the WeChat item only the icon and red flag change. Its description stays as the
        // provider set it.
        if (!SettingsStore.isWechatCleaned()) {
            if (functionAdapter != null) {
                final FunctionBean item = functionList.get(1);
                if (1001 == item.getFunctionId()) {
                    item.setIfRed(true);
                    item.setIcon(R.drawable.jv);
                    if(isVisibleToUser)
                        StatsTracker.track("homePageShow", new String[]{
                                "functionItem", "wechatCleaning", "functionStatus", "cleanable"
                        });
                }
            }
        } else {
            if (functionAdapter != null) {
                final FunctionBean item = functionList.get(1);
                if (1001 == item.getFunctionId()) {
                    item.setIfRed(false);
                    item.setIcon(R.drawable.n_);
                    if(isVisibleToUser)
                        StatsTracker.track("homePageShow", new String[]{
                                "functionItem", "wechatCleaning", "functionStatus", "finishcleaning"
                        });
                }
            }
        }

        final FunctionBean item = functionList.get(3);
        double videoSize = SettingsStore.getVideoCacheSize();
        // A stored value of -1 is handled on its own and shows the item red. The limit is 10 ×
        // 1048576 = 10485760. For example, 5000000 shows plain with no red mark, while 20000000
        // shows red with the formatted size in the description.
        if(videoSize==-1){
            item.setIcon(R.drawable.ju);
            item.setIfRed(true);
            item.setDesc("清理视频缓存垃圾");
            StatsTracker.track("homePageShow", new String[]{
                    "functionItem", "vidCleaning", "functionStatus", "cleanable"
            });
        }else if(videoSize<=1.048576E7){
            //不显示清理
            item.setIcon(R.drawable.jt);
            item.setIfRed(false);
            item.setDesc("清理视频缓存垃圾");
            if(isVisibleToUser)
                StatsTracker.track("homePageShow", new String[]{
                        "functionItem", "vidCleaning", "functionStatus", "finishcleaning"
                });
        }else if(videoSize>1.048576E7){
            //显示清理
            item.setIcon(R.drawable.ju);
            item.setIfRed(true);
            item.setDesc(String.format("点击清理%s垃圾",SizeFormatter.format(SettingsStore.getVideoCacheSize())));
            StatsTracker.track("homePageShow", new String[]{
                    "functionItem", "vidCleaning", "functionStatus", "cleanable"
            });
        }
        // 通知数据变化
        if (functionAdapter != null) {
            // A full notify is used because up to four positions may have changed in one pass.
            functionAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is resumed on every resume, not only when the page is visible in its
        // pager.
        if (adProviderPresenter != null) {
            adProviderPresenter.onResume();
        }

        if (usageStatsChecker.isBannerShown()) {
            AppConfig.getInstance().setActive(true);
        }
        // Re-sends the home page show events and refreshes the items once after returning from
        // system storage settings or from a result page.
        if (pendingRefresh || pendingShowRefresh || returnedFromResult) {
            // All three flags are cleared before the work below, so a second resume does not send
            // the events again.
            pendingRefresh = false;
            pendingShowRefresh = false;
            returnedFromResult = false;

            StatsTracker.track("homePageShow", new String[]{
                    "functionItem", "appLock", "functionStatus", "finishcleaning"
            });
            StatsTracker.track("homePageShow", new String[]{
                    "functionItem", "appManage", "functionStatus", "finishcleaning"
            });
            StatsTracker.track("homePageShow", new String[]{
                    "functionItem", "memoryAnalysis", "functionStatus", "finishcleaning"
            });
            if(needCleanJunk) {
                StatsTracker.track("homePageShow", new String[]{
                        "functionItem", "junkCleaning", "functionStatus", "cleanable"
                });
                LogUtil.debug("VALUE_JUNKCLEANING","onResume   -->needCleanJunk");
            }else {
                StatsTracker.track("homePageShow", new String[]{
                        "functionItem", "junkCleaning", "functionStatus", "finishcleaning"
                });
                LogUtil.debug("VALUE_JUNKCLEANING","onResume   -->non needCleanJunk");
            }

            refreshFunctionItems(true);
        }

        // Set when initWidgets opened acceleration straight away. The junk status is reported
        // once, on the next resume.
        if (pendingJunkReport) {
            if(needCleanJunk) {
                StatsTracker.track("homePageShow", new String[]{
                        "functionItem", "junkCleaning", "functionStatus", "cleanable"
                });
                LogUtil.debug("VALUE_JUNKCLEANING","onResume   -->needCleanJunk");
            }else {
                StatsTracker.track("homePageShow", new String[]{
                        "functionItem", "junkCleaning", "functionStatus", "finishcleaning"
                });
                LogUtil.debug("VALUE_JUNKCLEANING","onResume   -->non needCleanJunk");
            }
            pendingJunkReport = false;
        }
        // Closes any guide toast still showing from the system settings screen once the user is
        // back.
        if (guideToast != null) {
            guideToast.cancel();
        }
        if (permissionGuideShown) {
            // This returns from onResume entirely. While the guide dialog is up, the setActive
            // call and checkSettings at the end are skipped too.
            if (permissionGuideDialog != null && permissionGuideDialog.isVisible()) {
                return;
            }
            LogUtil.debug("qqq", "onResume");
            // In state mode: both states equal to 1 give popup 999. Background state 1 alone
            // records the lock-screen date and gives popup 100. Lock state 1 alone records the
            // background date and gives popup 32. Neither records both dates with no popup.
            if (RomChecker.isStateMode()) {
                int retain = PermissionUtils.getBackgroundState(getActivity());
                int lock = PermissionUtils.getLockScreenState(getActivity());
                if (retain == 1 && lock == 1) {
                    if(allowPermissionPopup&&permissionPopupEnabled) {
                        showAfterPermissionDialog(999);
                        StatsTracker.track("permissionRetainPopupShow", new String[]{
                                "permissionItem", "background_show|lock_screen", "phoneBrand", Build.MANUFACTURER.toLowerCase()
                        });
                    }
                } else if (retain == 1) {
                    // 统计授权逻辑
                    StatsTracker.track("permissionGot", new String[]{
                            "permissionguideEntrance", guideEntrance, "permissionItem", "lock_screen", "phoneBrand", Build.MANUFACTURER.toLowerCase()
                    });
                    // Dates are written only when empty, so the first recorded date is kept.
                    // reportPermissionTurnOffDays counts days from it.
                    if(TextUtils.isEmpty(SettingsStore.getLockScreenDate()))
                        SettingsStore.setLockScreenDate(DateUtils.formatNow("yyyy-MM-dd"));
                    if(allowPermissionPopup&&permissionPopupEnabled) {
                        StatsTracker.track("permissionRetainPopupShow", new String[]{
                                "permissionItem", "后台弹出", "phoneBrand", Build.MANUFACTURER.toLowerCase()
                        });
                        // 弹出
                        showAfterPermissionDialog(100);
                    }
                } else if (lock == 1) {

                    // 统计授权逻辑
                    StatsTracker.track("permissionGot", new String[]{
                            "permissionguideEntrance", guideEntrance, "permissionItem", "后台弹出", "phoneBrand", Build.MANUFACTURER.toLowerCase()
                    });
                    if(TextUtils.isEmpty(SettingsStore.getBackgroundDate()))
                        SettingsStore.setBackgroundDate(DateUtils.formatNow("yyyy-MM-dd"));
                    if(allowPermissionPopup&&permissionPopupEnabled) {
                        StatsTracker.track("permissionRetainPopupShow", new String[]{
                                "permissionItem", "lock_screen", "phoneBrand", Build.MANUFACTURER.toLowerCase()
                        });
                        // 弹出
                        showAfterPermissionDialog(32);
                    }
                } else {
                    // 统计授权逻辑
                    StatsTracker.track("permissionGot", new String[]{
                            "permissionguideEntrance", guideEntrance, "permissionItem", "background_show|lock_screen", "phoneBrand", Build.MANUFACTURER.toLowerCase()
                    });
                    if(TextUtils.isEmpty(SettingsStore.getLockScreenDate()))
                        SettingsStore.setLockScreenDate(DateUtils.formatNow("yyyy-MM-dd"));
                    if(TextUtils.isEmpty(SettingsStore.getBackgroundDate()))
                        SettingsStore.setBackgroundDate(DateUtils.formatNow("yyyy-MM-dd"));
                }
            } else if (RomChecker.isForegroundMode()) {
                // Foreground mode does not read permission state here. It asks the user through
                // the check dialog, which can chain to the retain dialog with type -1.
                if(allowPermissionPopup&&permissionPopupEnabled)
                    showIfOpenPermissionDialog();
            } else if (RomChecker.isBooleanMode()) {
                // In boolean mode: background allowed but lock not records the lock date and gives
                // popup 100. Lock allowed but background not records the background date and gives
                // popup 32. Both allowed records both dates. Neither gives popup 999.
                boolean retain = PermissionUtils.isBackgroundAllowed(getActivity());
                boolean lock = PermissionUtils.isLockScreenAllowed(getActivity());
                if (retain||lock) {

                    if (retain == false) {
                        // 统计授权逻辑
                        StatsTracker.track("permissionGot", new String[]{
                                "permissionguideEntrance", guideEntrance, "permissionItem", "lock_screen", "phoneBrand", Build.MANUFACTURER.toLowerCase()
                        });
                        if(TextUtils.isEmpty(SettingsStore.getLockScreenDate()))
                            SettingsStore.setLockScreenDate(DateUtils.formatNow("yyyy-MM-dd"));
                        if(allowPermissionPopup&&permissionPopupEnabled) {
                            StatsTracker.track("permissionRetainPopupShow", new String[]{
                                    "permissionItem", "background_show", "phoneBrand", Build.MANUFACTURER.toLowerCase()
                            });
                            // 弹出
                            showAfterPermissionDialog(100);
                        }
                    } else if (lock == false) {

                        // 统计授权逻辑
                        StatsTracker.track("permissionGot", new String[]{
                                "permissionguideEntrance", guideEntrance, "permissionItem", "background_show", "phoneBrand", Build.MANUFACTURER.toLowerCase()
                        });
                        if(TextUtils.isEmpty(SettingsStore.getBackgroundDate()))
                            SettingsStore.setBackgroundDate(DateUtils.formatNow("yyyy-MM-dd"));
                        if(allowPermissionPopup&&permissionPopupEnabled) {
                            StatsTracker.track("permissionRetainPopupShow", new String[]{
                                    "permissionItem", "lock_screen", "phoneBrand", Build.MANUFACTURER.toLowerCase()
                            });
                            // 弹出
                            showAfterPermissionDialog(32);
                        }
                    } else {

                        // 统计授权逻辑
                        StatsTracker.track("permissionGot", new String[]{
                                "permissionguideEntrance", guideEntrance, "permissionItem", "background_show|lock_screen", "phoneBrand", Build.MANUFACTURER.toLowerCase()
                        });
                        if(TextUtils.isEmpty(SettingsStore.getLockScreenDate()))
                            SettingsStore.setLockScreenDate(DateUtils.formatNow("yyyy-MM-dd"));
                        if(TextUtils.isEmpty(SettingsStore.getBackgroundDate()))
                            SettingsStore.setBackgroundDate(DateUtils.formatNow("yyyy-MM-dd"));
                    }
                }else {

                    if(allowPermissionPopup&&permissionPopupEnabled) {
                        StatsTracker.track("permissionRetainPopupShow", new String[]{
                                "permissionItem", "background_show|lock_screen", "phoneBrand", Build.MANUFACTURER.toLowerCase()
                        });
                        showAfterPermissionDialog(999);
                    }
                }
            }
        }

        if (!AppConfig.getInstance().isActive() && usageStatsChecker.isBannerShown()) {
            AppConfig.getInstance().setActive(true);
        }

        // Settings are re-checked on every resume that reaches this point, even without a refresh
        // flag.
        functionManager.checkSettings();
    }

    public boolean junkCleanClicked;
    /**
     * Without storage readiness no scan starts. The scan callbacks then do not run from this call,
     * and no total is saved.
     */
    private void startJunkScan() {
        if(PermissionUtils.isStorageReady(getActivity())) {
            cleanManager.startScan();
        }
    }

    /**
     * In this class it is called only with 1 or 2. Each animator starts from blue: state 1 goes to
     * orange over 1000 ms, and state 2 goes through orange to red over 2000 ms. ArgbEvaluator
     * blends each color channel. Plain integer interpolation between packed colors would pass
     * through unrelated colors. A repeated state returns early, leaving the current color, the red
     * flag and the gift box as they are.
     */
    public void animateBannerColor(int state) {
        if (currentCleanState == state) {
            return;
        }
        currentCleanState = state;
        isRedBanner = false;

        if (state == 1) {
            colorAnimator = ObjectAnimator.ofInt(rlContainer, "backgroundColor", new int[]{0xFF0D86FF, 0xFFF99A10});
            colorAnimator.setDuration(1000);
        } else if (state == 2) {
            colorAnimator = ObjectAnimator.ofInt(rlContainer, "backgroundColor", new int[]{0xFF0D86FF, 0xFFF99A10, 0xFFFF5959});
            colorAnimator.setDuration(2000);
            isRedBanner = true;
        }

        colorAnimator.setEvaluator(new ArgbEvaluator());
        colorAnimator.start();
        setGiftBoxVisible(isRedBanner ? false : giftBoxPresenter.hasContent());
    }


    @Override
    public void onGarbageScanned(List<AppFileItem> appFileItems) {
        // The sum is reset first, so each callback replaces the previous total. A null or empty
        // list still counts as loaded with size 0.
        garbageSize = 0;
        if(appFileItems!=null&&appFileItems.size()!=0){
            for(AppFileItem item:appFileItems){
                garbageSize += item.getSize();
            }
        }
        garbageLoaded = true;
        saveScanSizeIfReady();
        LogUtil.log("garbageCallBack: " , String.valueOf(appFileItems));

    }

    @Override
    public void onVideoCacheScanned(List<AppFileItem> appFileItems) {
        videoCacheSize =0;
        if(appFileItems!=null&&appFileItems.size()!=0){
            for(AppFileItem item:appFileItems){
                videoCacheSize += item.getSize();
            }
        }
        videoCacheLoaded = true;
        saveScanSizeIfReady();
        LogUtil.log("videoCacheCallBack: " , String.valueOf(appFileItems));

    }

    // 垃圾与视频缓存都扫描完成后记录总大小
    private void saveScanSizeIfReady() {
        // Waits until both callbacks have run. The (long) cast drops the fraction: 1500000.7 +
        // 300000.6 = 1800001.3 is stored as 1800001. The refresh passes false, so visibility-gated
        // show events are not sent.
        if(videoCacheLoaded&&garbageLoaded){
            long sizeLong = (long) (garbageSize + videoCacheSize);
            SettingsStore.setLastScanSize(sizeLong);
            refreshFunctionItems(false);
        }
    }

    /**
     * 播放清理完成动画
     */
    public void playFinishCleanAnimation() {
        // INVISIBLE rather than GONE keeps the icon's layout space, so the animation view overlaid
        // on it stays in place.
        ivClean.setVisibility(View.INVISIBLE);
        lottieFinishClean.setVisibility(View.VISIBLE);
        lottieFinishClean.playAnimation();
        lottieFinishClean.loop(false);
        // The listener swaps the icon back only on end, not on cancel. The previous play's
        // listener is removed first, so only one is attached.
        lottieFinishClean.removeAllAnimatorListeners();
        lottieFinishClean.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lottieFinishClean.setVisibility(View.INVISIBLE);
                ivClean.setVisibility(View.VISIBLE);
                // After the animation ends, the icon is set to the clean drawable, the same image
                // the blue banner state uses.
                ivClean.setImageResource(R.drawable.is);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    // 统计授权后权限被关闭的天数
    private void reportPermissionTurnOffDays() {
        ThreadPool.runOnNonUIThread(new Runnable() {
            @Override
            public void run() {
                // Days are reported only for a permission whose grant date was stored and whose
                // current check passes: true in boolean mode, state 0 in state mode. For example,
                // a date stored three days before today is sent as "day3". A date that fails to
                // parse prints the stack trace and sends nothing.
                if(RomChecker.isBooleanMode()){
                    String backgroundDate = SettingsStore.getBackgroundDate();
                    String lockDate = SettingsStore.getLockScreenDate();
                    boolean backgroundResult = PermissionUtils.isBackgroundAllowed(getActivity());
                    boolean lockResult = PermissionUtils.isLockScreenAllowed(getActivity());

                    // The unbraced outer if governs the whole inner if block, so both conditions
                    // must hold before the date is parsed.
                    if(!TextUtils.isEmpty(backgroundDate))
                        if(backgroundResult){
                        try {
                            Date currentDate =DateUtils.currentDate("yyyy-MM-dd");
                            int daysBetween =DateUtils.daysBetween(DateUtils.parseDate(backgroundDate,"yyyy-MM-dd") , currentDate);
                            StatsTracker.track("permissionTurnOffLater",new String[]{"phoneBrand",Build.MANUFACTURER.toLowerCase(),"permissionItem", "\u540e\u53f0\u5f39\u51fa","openAppafterPermit", "day"+daysBetween});
                            LogUtil.log("checkPermissionGio","后台弹出day"+daysBetween);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }


                    if(!TextUtils.isEmpty(lockDate))
                        if(lockResult){
                        try {
                            Date currentDate = DateUtils.currentDate("yyyy-MM-dd");
                            int daysBetween = DateUtils.daysBetween(DateUtils.parseDate(lockDate, "yyyy-MM-dd"), currentDate);
                            StatsTracker.track("permissionTurnOffLater", new String[]{"phoneBrand", Build.MANUFACTURER.toLowerCase(), "permissionItem", "lock_screen", "openAppafterPermit", "day" + daysBetween});
                            LogUtil.log("checkPermissionGio", "lock_screenday" + daysBetween);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }else if(RomChecker.isStateMode()){
                    String backgroundDate = SettingsStore.getBackgroundDate();
                    String lockDate = SettingsStore.getLockScreenDate();
                    int backgroundResult = PermissionUtils.getBackgroundState(getActivity());
                    int lockResult = PermissionUtils.getLockScreenState(getActivity());

                    if(!TextUtils.isEmpty(backgroundDate))if(backgroundResult==0){
                        try {
                            Date currentDate =DateUtils.currentDate("yyyy-MM-dd");
                            int daysBetween =DateUtils.daysBetween(DateUtils.parseDate(backgroundDate,"yyyy-MM-dd") , currentDate);
                            StatsTracker.track("permissionTurnOffLater",new String[]{"phoneBrand",Build.MANUFACTURER.toLowerCase(),"permissionItem", "\u540e\u53f0\u5f39\u51fa","openAppafterPermit", "day"+daysBetween});
                            LogUtil.log("checkPermissionGio","后台弹出day"+daysBetween);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }


                    if(!TextUtils.isEmpty(lockDate))if(lockResult==0){
                        try {
                            Date currentDate =DateUtils.currentDate("yyyy-MM-dd");
                            int daysBetween =DateUtils.daysBetween(DateUtils.parseDate(lockDate,"yyyy-MM-dd") , currentDate);
                            StatsTracker.track("permissionTurnOffLater",new String[]{"phoneBrand",Build.MANUFACTURER.toLowerCase(),"permissionItem", "lock_screen","openAppafterPermit", "day"+daysBetween});
                            LogUtil.log("checkPermissionGio","lock_screenday"+daysBetween);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public ViewGroup getAdContainerView() {
        // Returns null; the page supplies no container for ads through this method.
        return null;
    }

    // 展示权限弹窗
    private void showAfterPermissionDialog(final int type) {
        // Only one retain dialog at a time. A second call while it is visible does nothing,
        // including the tracking and guideEntrance update.
        if (afterPermissionDialog != null && afterPermissionDialog.isVisible()) {
            return;
        }
        guideEntrance = "permissionRetainPage";
        afterPermissionDialog = AfterPermissionCheckDialogFragment.newInstance();
        afterPermissionDialog.setGuideType(type);
        afterPermissionDialog.setListener(new AfterPermissionCheckDialogFragment.PermissionListener() {
            @Override
            public void confirm() {
                allowPermissionPopup = false;
                // The type codes match those used in onResume: 32 lock screen, 100 background
                // pop-up, 999 both, -1 background run. Each only changes the analytics labels.
                switch (type) {
                    case 32:
                        // 锁屏显示
                        StatsTracker.track("systemAppManagerShow", new String[]{
                                "permissionguideEntrance", "permissionRetainPage", "permissionItem", "lock_screen",
                                "phoneBrand", Build.MANUFACTURER.toLowerCase()
                        });
                        StatsTracker.track("permissionRetainPopupClickYes", new String[]{
                                "permissionItem", "lock_screen",
                                "phoneBrand", Build.MANUFACTURER.toLowerCase()
                        });
                        break;
                    case 100:
                        // 后台弹出
                        StatsTracker.track("systemAppManagerShow", new String[]{
                                "permissionguideEntrance", "permissionRetainPage", "permissionItem", "background_show",
                                "phoneBrand", Build.MANUFACTURER.toLowerCase()
                        });
                        StatsTracker.track("permissionRetainPopupClickYes", new String[]{
                                "permissionItem", "background_show",
                                "phoneBrand", Build.MANUFACTURER.toLowerCase()
                        });
                        break;
                    case 999:
                        // 后台和锁屏
                        StatsTracker.track("systemAppManagerShow", new String[]{
                                "permissionguideEntrance", "permissionRetainPage", "permissionItem", "background_show|lock_screen",
                                "phoneBrand", Build.MANUFACTURER.toLowerCase()
                        });
                        StatsTracker.track("permissionRetainPopupClickYes", new String[]{
                                "permissionItem", "background_show|lock_screen",
                                "phoneBrand", Build.MANUFACTURER.toLowerCase()
                        });
                        break;
                    case -1:
                        // 后台运行
                        StatsTracker.track("systemAppManagerShow", new String[]{
                                "permissionguideEntrance", "permissionRetainPage", "permissionItem", "background_run",
                                "phoneBrand", Build.MANUFACTURER.toLowerCase()
                        });

                        StatsTracker.track("permissionRetainPopupClickYes", new String[]{
                                "permissionItem", "background_run",
                                "phoneBrand", Build.MANUFACTURER.toLowerCase()
                        });
                        break;
                }
                if (RomChecker.isStateMode()) {
                    PermissionUtils.openSettings(getActivity());
                    // The guide is posted 300 ms after openSettings, so it is launched after the
                    // settings request instead of in the same pass.
                    ThreadPool.runUITask(new Runnable() {
                        @Override
                        public void run() {
                            if (RomChecker.isStateMode()) {
                                showPermissionGuideToast(type, "permissionRetainPage");
                            } else {
                                PmsGuAct.launch(getActivity(), "permissionRetainPage");
                            }
                        }
                    }, 300L);
                } else if (RomChecker.isBooleanMode()) {
                    PermissionUtils.openSettings(getActivity());
                    ThreadPool.runUITask(new Runnable() {
                        @Override
                        public void run() {
                            PmsGuAct.launch(getActivity(), "permissionRetainPage");
                        }
                    }, 300L);
                } else if (RomChecker.isForegroundMode()) {
                    // Foreground mode opens settings and the guide activity together, with no
                    // delay.
                    PermissionUtils.openSettings(getActivity());
                    PmsGuAct.launch(getActivity(), "permissionRetainPage");
                }
            }

            @Override
            public void cancel() {
                // Cancel also clears allowPermissionPopup, so declining stops further popups just
                // as confirming does.
                allowPermissionPopup = false;
                switch (type) {
                    case 32:
                        // 锁屏显示
                        StatsTracker.track("permissionRetainPopupClickNo", new String[]{
                                "permissionItem", "lock_screen", "phoneBrand", Build.MANUFACTURER.toLowerCase()
                        });
                        break;
                    case 100:
                        // 后台弹出
                        StatsTracker.track("permissionRetainPopupClickNo", new String[]{
                                "permissionItem", "background_show", "phoneBrand", Build.MANUFACTURER.toLowerCase()
                        });
                        break;
                    case 999:
                        // 后台和锁屏
                        StatsTracker.track("permissionRetainPopupClickNo", new String[]{
                                "permissionItem", "background_show|lock_screen", "phoneBrand", Build.MANUFACTURER.toLowerCase()
                        });
                        break;
                    case -1:
                        // 后台运行
                        StatsTracker.track("permissionRetainPopupClickNo", new String[]{
                                "permissionItem", "background_run", "phoneBrand", Build.MANUFACTURER.toLowerCase()
                        });
                        break;
                }
            }
        });
        afterPermissionDialog.setCancelable(false);
        afterPermissionDialog.show(getFragmentManager(), "afterPermissionCheckDialog");
    }

    // 询问是否已开启后台运行权限
    private void showIfOpenPermissionDialog() {
        // Also skips when the retain dialog is visible, since cancelling this dialog would open
        // that one.
        if (ifOpenPermissionDialog != null && ifOpenPermissionDialog.isVisible()) {
            return;
        }
        if (afterPermissionDialog != null && afterPermissionDialog.isVisible()) {
            return;
        }
        StatsTracker.track("permissionCheckPopupShow", new String[]{
                "permissionItem", "后台运行", "phoneBrand", Build.MANUFACTURER.toLowerCase()
        });
        ifOpenPermissionDialog = IfOpenPermissionDialog.newInstance();
        ifOpenPermissionDialog.setListener(new IfOpenPermissionDialog.PermissionListener() {
            @Override
            public void confirm() {
                allowPermissionPopup = false;
                // 统计授权逻辑
                StatsTracker.track("permissionGot", new String[]{
                        "permissionguideEntrance", guideEntrance, "permissionItem", "后台运行", "phoneBrand", Build.MANUFACTURER.toLowerCase()
                });
                StatsTracker.track("permissionCheckPopupClickYes", new String[]{
                        "permissionItem", "后台运行", "phoneBrand", Build.MANUFACTURER.toLowerCase()
                });
            }

            @Override
            public void cancel() {
                allowPermissionPopup = false;
                StatsTracker.track("permissionRetainPopupShow", new String[]{
                        "permissionItem", "后台运行", "phoneBrand", Build.MANUFACTURER.toLowerCase()
                });
                // Declining here chains straight into the retain dialog with type -1, which tracks
                // background-run labels.
                showAfterPermissionDialog(-1);
                StatsTracker.track("permissionCheckPopupClickNo", new String[]{
                        "permissionItem", "后台运行", "phoneBrand", Build.MANUFACTURER.toLowerCase()
                });
            }
        });
        ifOpenPermissionDialog.setCancelable(false);
        ifOpenPermissionDialog.show(getFragmentManager(), "ifOpenPermissionDialog");
    }

    // 展示权限样式的toast
    public static void showPermissionGuideToast(int type, String entrance) {
        // Uses the application context, so the static method works without a fragment or activity.
        // That is how confirm's posted task can call it after the user has left for settings.
        View toastView = LayoutInflater.from(TaskRunner.getAppContext()).inflate(R.layout.ea, null);
        RelativeLayout rlContent = toastView.findViewById(R.id.pw);
        RelativeLayout rlContentTwo = toastView.findViewById(R.id.qk);
        LottieAnimationView lottie = toastView.findViewById(R.id.ma);
        LottieAnimationView lottieAnimationView = toastView.findViewById(R.id.ml);
        TextView tvContentTitle = toastView.findViewById(R.id.xf);
        // Types 32 and 100 share the first block and the same animation and differ only in title.
        // 999 uses the second block. Any other type shows the inflated layout with no animation
        // and no event.
        switch (type) {
            case 32:
                //锁屏
                rlContent.setVisibility(View.VISIBLE);
                rlContentTwo.setVisibility(View.GONE);
                tvContentTitle.setText("锁屏显示");
                lottie.setImageAssetsFolder("images_vivo");
                lottie.setAnimation("btn_vivo1.json");
                lottie.enableMergePathsForKitKatAndAbove(true);
                lottie.useHardwareAcceleration(true);
                lottie.playAnimation();
                StatsTracker.track("guideAnimationShow", new String[]{
                        "permissionguideEntrance", entrance, "permissionItem", "lock_screen",
                        "phoneBrand", Build.MANUFACTURER.toLowerCase()
                });
                break;
            case 100:
                //后台弹出
                rlContent.setVisibility(View.VISIBLE);
                rlContentTwo.setVisibility(View.GONE);

                tvContentTitle.setText("后台弹出界面");
                lottie.setImageAssetsFolder("images_vivo");
                lottie.setAnimation("btn_vivo1.json");
                lottie.enableMergePathsForKitKatAndAbove(true);
                lottie.useHardwareAcceleration(true);
                lottie.playAnimation();
                StatsTracker.track("guideAnimationShow", new String[]{
                        "permissionguideEntrance", entrance, "permissionItem", "后台弹出",
                        "phoneBrand", Build.MANUFACTURER.toLowerCase()
                });
                break;
            case 999:
                //后台 锁屏
                rlContent.setVisibility(View.GONE);
                rlContentTwo.setVisibility(View.VISIBLE);
                lottieAnimationView.setImageAssetsFolder("images_vivo");
                lottieAnimationView.setAnimation("btn_vivo_2.json");
                lottieAnimationView.enableMergePathsForKitKatAndAbove(true);
                lottieAnimationView.useHardwareAcceleration(true);
                lottieAnimationView.playAnimation();
                StatsTracker.track("guideAnimationShow", new String[]{
                        "permissionguideEntrance", entrance, "permissionItem", "background_show|lock_screen",
                        "phoneBrand", Build.MANUFACTURER.toLowerCase()
                });
                break;
        }
        // Each call replaces the static reference without cancelling the previous toast. onResume
        // cancels only the latest one.
        guideToast = new Toast(TaskRunner.getAppContext());
        // Anchored at the bottom, full width, 50 dp above the edge.
        guideToast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, ScreenUtil.dpToPx(50.0F));
        guideToast.setMargin(0, 0);
        guideToast.setDuration(Toast.LENGTH_LONG);
        guideToast.setView(toastView);
        guideToast.show();
    }

    // 展示引导权限弹窗
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowPermissionGuideEvent e) {
        if (RomChecker.isBooleanMode() || RomChecker.isForegroundMode() || RomChecker.isStateMode()) {
            String savePermissionPopupDate = SettingsStore.getPermissionPopupDate();
            String nowDate = DateUtils.formatNow("yyyy-MM-dd");
            LogUtil.log("getTimesOfCleanUse",SettingsStore.getCleanUseCount()+"");
            // The guide is asked for only after at least two clean uses and when the stored popup
            // date is not today. This method reads that date but does not write it.
            if (!nowDate.equals(savePermissionPopupDate) && SettingsStore.getCleanUseCount()>=2) {
                showPermissionGuideDialog();

            }
        }
    }

    // 展示权限引导弹框，每天最多一次，累计最多两次
    private void showPermissionGuideDialog() {
        if (permissionGuideDialog != null && permissionGuideDialog.isVisible()) {
            return;
        }
        String saveDate = SettingsStore.getGuideDate();
        String nowDate = DateUtils.formatNow("yyyy-MM-dd");
        int guideCount = SettingsStore.getGuideCount();
        if (nowDate.equals(saveDate)) {
            return;
        }
        // For example, a stored count of 0 shows the dialog and stores 1, and on a later day 1
        // shows it and stores 2. After that it never shows. The date and count are saved before
        // show, so a failed show still uses up that day.
        if (guideCount < 2) {
            guideEntrance = "PermitPopup";
            SettingsStore.setGuideDate(nowDate);
            SettingsStore.setGuideCount(guideCount + 1);
            permissionGuideDialog = PermissionGuideDialog.newInstance();
            permissionGuideDialog.setCancelable(false);
            permissionGuideDialog.show(getFragmentManager(), "permissionGuideDialog");
            permissionGuideShown = true;
        }
    }

    // 权限授权结果回调
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void afterWritePermission(IsAcceptWritePermission e) {
        // Sticky delivery means a result posted before this fragment registered still arrives.
        // needStatic false updates the banner without show events.
        updateCleanBanner(e.isAccept(), false);
        if (e != null) {
            // The event is removed once handled, so it is not delivered again on the next
            // registration.
            EventBus.getDefault().removeStickyEvent(e);
        }
    }

    @Subscribe
    public void onFirstFunFinishEvent(CleanFinishEvent cleanFinishEvent) {
        // With the wallpaper helper off, the remote-configured guide is tried first, and
        // WallGuDiaAct opens only when that returns false.
        if(!WallpaperHelper.isEnabled(getContext())){
            if (!showWallpaperGuide()) {
                WallGuDiaAct.launch(getContext());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFloat(IsAppBackEvent e) {

        String topPackName = functionManager.getTopPackage();

        // 从系统设置页面返回时不处理
        if(usageStatsChecker.isBannerShown()&&!(topPackName.contains("com.android.settings"))){
            AppConfig.getInstance().setActive(true);
            // The pending float flag is consumed once, and only after the banner check passes.
            if (SettingsStore.isFloatPending()) {
                SettingsStore.setFloatPending(false);
                if(functionAdapter!=null && !functionAdapter.isHidden(0)){
                    final FunctionBean item= functionList.get(0);
                    if(1002==item.getFunctionId()){
                        item.setDesc("内存占用高");
                        item.setIfRed(true);
                        item.setIcon(R.drawable.mq);

                        isMemoryHigh = true;
                        functionAdapter.notifyItemChanged(0);
                    }

                    if (AppConfig.getInstance().isActive()) {
                        // This stores a time 1260000 ms (21 minutes) ago. In the next
                        // refreshFunctionItems, 1260000 is greater than 1200000, so the memory
                        // item stays red instead of showing optimized.
                        SettingsStore.setLastAccelerationTime(System.currentTimeMillis()-1200000L-60*1000L);
                        AppConfig.getInstance().clearState();
                    }
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showInit(HomeRefreshEvent e) {
        // Forwards the event to onViewClick with the root view saved in initWidgets.
        onViewClick(rootView);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toFunction(FunctionSelectEvent e) {

        // Types 0 to 3 open acceleration, junk clean, cooling and WeChat clean, and any other
        // value is ignored. Unlike item clicks, this leaves needFinishAnimation and
        // pendingFullscreenAd unchanged.
        switch (e.type){
            case 0:
                openFragment(PhoneAccelerationFragment.newInstance());
                break;
            case 1:
                openFragment(GarbageCleaningFragment.newInstance());
                break;
            case 2:
                openFragment(PhoneCoolingFragment.newInstance());
                break;
            case 3:
                openFragment(WXCleanerFragment.newInstance());
                break;
            default:
                break;
        }
    }

    public void onViewClick(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.al;
    }

    @Override
    public int getHeaderLayoutId() {
        return R.layout.cf;
    }

    /**
     * Set by any function item click and consumed in setUserVisibleHint, where the fullscreen
     * presenter shows its ad once.
     */
    private boolean pendingFullscreenAd = false;

}
