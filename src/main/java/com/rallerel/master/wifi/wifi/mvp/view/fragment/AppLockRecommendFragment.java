/*
 * Shows installed apps as a checklist the user can tick for locking, keeps a running count of
 * ticked apps, and hands the chosen package names to AppLockManager before switching to
 * AppLockSetPasswordFragment. The presenter is created in createPresenters and asked for the list
 * in initDataAndEvents and on each AppInstallEvent; its result arrives through showApps, which
 * builds the RecyclerView adapter on the first call and only swaps data after that. A second panel
 * tracks two permissions, the float permission and usage access. Click handlers set a waiting flag
 * and open a system screen, and updatePermissionState then redraws both rows, logs the outcome for
 * any flag that was set, and clears the flags.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.money.common.ui.widget.ripple.RippleTextView;
import com.money.common.utils.thread.ThreadPool;
import com.rallerel.master.wifi.wifi.base.BaseMvpFragment;
import com.rallerel.master.wifi.wifi.base.BsMvpAct;
import com.sun.common.screen.ScreenUtil;
import com.sun.common.usage.AppUsageHelper;
import com.sun.common.view.AppLockRecommendView;
import com.sun.common.applock.AppLockManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import org.greenrobot.eventbus.Subscribe;
import com.sun.common.permission.PermissionUtils;
import com.sun.common.util.ToastUtils;
import com.sun.common.statusbar.StatusBarHelper;
import com.sun.common.stats.StatsTracker;
import com.sun.common.app.TaskRunner;
import com.sun.common.log.LogUtil;
import com.sun.common.model.LockAppInfo;
import com.sun.common.mvp.AdModule;
import com.sun.common.event.AppInstallEvent;
import com.sun.common.presenter.AppLockRecommendPresenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 帮助您手动的锁住手机中的某些应用
 * <p>
 */
public class AppLockRecommendFragment extends BaseMvpFragment implements AppLockRecommendView {

    /**
     * These view fields are filled by AppLockRecommendFragment_ViewBinding and set back to null by
     * its unbind, which is why updatePermissionState checks mTvPermission1 before touching any
     * view.
     */
    public TextView      tvRecommendTitle;
    public RecyclerView  mRvAppList;
    public View          mLoadingView;
    public RippleTextView mBtnView;
    public View          mScrollView;
    public View          mLayoutPermission;
    public TextView      mTvPermission1;
    public TextView      mTvPermission2;
    public AppLockRecommendPresenter              mPresenter;
    /**
     * Number of items in mAppItems whose isSelected is true; recomputed from zero in showApps and
     * moved by one per tap, and onLockUpBtnClick refuses to go on while it is zero or less.
     */
    public int       mSelectedCount;
    /**
     * Replaced by each showApps call; the click listener reads this field at click time, so a
     * position always indexes the latest list handed to the adapter.
     */
    public List<LockAppInfo>      mAppItems     = new ArrayList<>();
    public BaseQuickAdapter mAppAdapter;


    /**
     * 12 dp converted to pixels once, when the class is loaded; used as the top inset of every
     * list row.
     */
    public static final int itemTopOffset = ScreenUtil.dp2px(12.0F);

    /**
     * Snapshot of usage access taken in initDataAndEvents; updatePermissionState compares it with
     * the live check to notice that access was turned on after the page loaded.
     */
    public boolean mUsagePermissionGranted;

    //校验权限中使用
    public boolean mWaitingFirstPermission;
    /**
     * Each waiting flag is set by its request click handler and cleared at the end of the next
     * updatePermissionState, so one request produces at most one allow or reject event.
     */
    public boolean mWaitingSecondPermission;


    public static AppLockRecommendFragment newInstance() {
        return new AppLockRecommendFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cr;
    }

    @Override
    public void initImmersionBar() {
        StatusBarHelper statusBar = StatusBarHelper.with(this);
        statusBar.setTranslucent(true);
        statusBar.statusBarDarkFont(true);
        statusBar.init();
    }

    @Override
    public void initDataAndEvents() {
        mUsagePermissionGranted = hasUsageStatsPermission();
        mPresenter.loadApps();
    }

    @Override
    public void initViews(View contentView) {

    }

    @Override
    public void createPresenters(List<AdModule> presenters) {
        mPresenter = new AppLockRecommendPresenter(getContext());
        presenters.add(mPresenter);
    }

    @Override
    public void showApps(List<LockAppInfo> apps) {

        // The list is kept by reference, so the setSelected calls in the click handler change the
        // same objects the adapter draws.
        mAppItems = apps;
        // Counted from zero each time; for example, five apps with two pre-selected give
        // mSelectedCount 2 and the bi button background.
        mSelectedCount = 0;
        for (LockAppInfo appModel : mAppItems) {
            if (appModel.isSelected()) {
                mSelectedCount++;
            }
        }

        // Content is revealed and the loading view hidden only once data has arrived.
        mBtnView.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        // The title is R.string.b4 formatted with the selected count.
        tvRecommendTitle.setText(getResources().getString(R.string.b4, mSelectedCount));
        updateLockButtonBackground(mSelectedCount > 0);
        // Adapter, listener, layout manager and decoration are set up only on the first call;
        // later reloads, such as after an AppInstallEvent, go to setNewData so nothing is attached
        // twice.
        if (mAppAdapter == null) {
            mAppAdapter = new BaseQuickAdapter<LockAppInfo, BaseViewHolder>(R.layout.d3, mAppItems) {
                @Override
                public void convert(@NonNull BaseViewHolder helper, LockAppInfo item) {
                    // Each row shows the app icon, its name, and drawable hq when selected or hp
                    // when not, in the R.id.hq image.
                    helper.setImageDrawable(R.id.j3,  item.getIcon());
                    helper.setText(R.id.uv, item.getAppName());
                    if (item.isSelected()) {
                        helper.setImageResource(R.id.hq,  R.drawable.hq);
                    } else {
                        helper.setImageResource(R.id.hq,  R.drawable.hp);
                    }
                }
            };

            mAppAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Toggles the tapped item and moves the count by one; with a count of 2,
                    // tapping an unselected row makes it 3 and tapping a selected row makes it 1.
                    LockAppInfo item = mAppItems.get(position);
                    boolean selected = item.isSelected();
                    item.setSelected(!selected);
                    if (item.isSelected()) {
                        mSelectedCount++;
                    } else {
                        mSelectedCount--;
                    }
                    updateLockButtonBackground(mSelectedCount > 0);
                    // The tapped row's icon is changed directly on its view instead of through an
                    // adapter rebind.
                    if (item.isSelected()) {
                        ((ImageView) view.findViewById(R.id.hq)).setImageResource(R.drawable.hq);
                    } else {
                        ((ImageView) view.findViewById(R.id.hq)).setImageResource(R.drawable.hp);
                    }
                }
            });
            // Vertical scrolling is switched off in the layout manager, so the RecyclerView itself
            // never scrolls; every row gets itemTopOffset added above it by the decoration below.
            mRvAppList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mRvAppList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.top = itemTopOffset;
                }
            });
            mRvAppList.setAdapter(mAppAdapter);
        } else {
            mAppAdapter.setNewData(mAppItems);
        }
    }

    /**
     * Saves the ticked apps and moves on to pattern setup; bound to the mBtnView click.
     */
    public void onLockUpBtnClick() {
        //验证
        if (mSelectedCount <= 0) {
            ToastUtils.show(R.string.ig);
            return;
        }
        // A set, so a package name that appears twice in the list is stored once.
        Set<String> lockedApps = new HashSet<>();
        for (LockAppInfo appModel : mAppItems) {
            //收集选中应用的包名
            if (appModel.isSelected()) {
                lockedApps.add(appModel.getPackageName());
            }
        }
        // The locked set is stored before the fragment switch, so the password page starts with
        // the choice already saved.
        AppLockManager.getInstance().setLockedApps(lockedApps);
        ((BsMvpAct) getActivity()).switchFragment(this, AppLockSetPasswordFragment.newInstance());
        StatsTracker.track("appLockBtnClick");
    }

    public void onBackClick() {
        exitCurrentPage();
    }

    public void onRequestFirstPermissionClick() {
        // The flag is set before leaving, so the updatePermissionState run on return knows to log
        // the result.
        mWaitingFirstPermission = true;
        PermissionUtils.requestFloatPermission(getContext());
        StatsTracker.track("sysPermissionPageShow", new String[]{"functionItem", "appLock"});
    }

    public void onRequestSecondPermissionClick() {
        mWaitingSecondPermission = true;
        // Request code 0x0b is the one onActivityResult checks; PermissionGuideActivity is
        // launched right after the settings intent, in the same click.
        startActivityForResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), 0x0b);
        startActivity(new Intent(getActivity(), PermissionGuideActivity.class));
        StatsTracker.track("sysPermissionPageShow", new String[]{"functionItem", "appLock"});
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks both permissions after the user comes back from a system screen; 1000 is
        // passed as the second argument to ThreadPool.runUITask.
        ThreadPool.runUITask(new Runnable() {
            @Override
            public void run() {
                //判断有没有权限,界面上显示相该的按钮
                updatePermissionState();
            }
        }, 1000);
    }

    /**
     * Delivered on the main thread by EventBus; reloading through the presenter ends in showApps,
     * which reuses the existing adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnAndInstallEnvent(AppInstallEvent event) {
        //重新更新布局
        mPresenter.loadApps();
    }


    /**
     * Background bi when at least one app is ticked, bj otherwise.
     */
    public final void updateLockButtonBackground(boolean selected) {
        if (selected) {
            mBtnView.setBackgroundResource(R.drawable.bi);
        } else {
            mBtnView.setBackgroundResource(R.drawable.bj);
        }
    }

    @Override
    public void initWidgets(View contentView) {
        // Sets the button mask, then draws the permission rows once when the widgets are first set
        // up.
        mBtnView.setMask(R.drawable.bj);
        updatePermissionState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the usage-access request (0x0b) triggers a redraw here; other request codes are
        // ignored.
        if (requestCode == 0x0b) {
            updatePermissionState();
        }
    }

    /**
     * 更新其实就是检查权限状态
     */
    public final void updatePermissionState() {
        // Returns early while the views are not bound, for example when the deferred onResume task
        // runs after unbind has set them to null.
        if (mTvPermission1 == null) {
            return;
        }

        // Runs AppUsageHelper.onUsagePermissionGranted when usage access is on now but was off
        // when the page loaded.
        if (hasUsageStatsPermission() && !mUsagePermissionGranted) {
            AppUsageHelper.onUsagePermissionGranted(getActivity());
        }
        // Stays true only if both checks pass; either missing permission sets it false and keeps
        // the permission panel shown.
        boolean granted = true;
        // A granted row is disabled, not clickable, and shows R.string.gt on background c0; a
        // missing one is clickable again with R.string.gs on bz.
        if (hasFloatPermission()) {
            //有权限
            mTvPermission1.setEnabled(false);
            mTvPermission1.setClickable(false);
            mTvPermission1.setText(R.string.gt);
            //使用已允许的drawable
            mTvPermission1.setBackgroundResource(R.drawable.c0);
            // An allow or reject event is logged only when the user came here from
            // onRequestFirstPermissionClick.
            if (mWaitingFirstPermission) {

                //允许了
                StatsTracker.track("sysPermissionResult",
                        new String[]{"functionItem", "appLock", "permissionResult", "allow", "permissionItem",
                        "float"});
               LogUtil.log("EVENT_SYSPERMISSIONRESULT", "hasPermission: " + hasFloatPermission());
            }
        } else {
            mTvPermission1.setEnabled(true);
            mTvPermission1.setClickable(true);
            mTvPermission1.setText(R.string.gs);
            mTvPermission1.setBackgroundResource(R.drawable.bz);
            granted = false;
            if (mWaitingFirstPermission) {

                StatsTracker.track("sysPermissionResult",
                        new String[]{"functionItem", "appLock", "permissionResult", "reject", "permissionItem", "float"});
                LogUtil.log("EVENT_SYSPERMISSIONRESULT", "hasPermission: " + hasFloatPermission());
            }
        }
        // Same pattern for usage access, logged only after onRequestSecondPermissionClick.
        if (hasUsageStatsPermission()) {
            mTvPermission2.setEnabled(false);
            mTvPermission2.setClickable(false);
            mTvPermission2.setText(R.string.gt);
            mTvPermission2.setBackgroundResource(R.drawable.c0);
            if (mWaitingSecondPermission) {

                //允许使用统计权限
                StatsTracker.track("sysPermissionResult",
                        new String[]{"functionItem", "appLock", "permissionResult", "allow", "permissionItem",
                        "app_usage"});
               LogUtil.log("EVENT_SYSPERMISSIONRESULT", "hasUsagePermission: " + hasUsageStatsPermission());
            }
        } else {
            mTvPermission2.setEnabled(true);
            mTvPermission2.setClickable(true);
            mTvPermission2.setText(R.string.gs);
            mTvPermission2.setBackgroundResource(R.drawable.bz);
            granted = false;
            if (mWaitingSecondPermission) {

                StatsTracker.track("sysPermissionResult",
                        new String[]{"functionItem", "appLock", "permissionResult", "reject", "permissionItem",
                        "app_usage"});
                LogUtil.log("EVENT_SYSPERMISSIONRESULT", "hasUsagePermission: " + hasUsageStatsPermission());
            }
        }
        if (granted) {
            setPermissionLayoutVisible(false);
        } else {
            setPermissionLayoutVisible(true);
        }
        // Cleared on every pass, so a later resume with no new request logs nothing.
        mWaitingSecondPermission = false;
        mWaitingFirstPermission = false;
    }


    public final void setPermissionLayoutVisible(boolean visible) {


        // permissionPageShow is tracked only when the panel goes from GONE to visible; calls while
        // it is already visible do not log again.
        if (visible && mLayoutPermission.getVisibility() == View.GONE) {

            StatsTracker.track("permissionPageShow", new String[]{"functionItem", "appLock"});
        }
        mLayoutPermission.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    public final boolean hasFloatPermission() {
        return PermissionUtils.hasFloatPermission(getActivity());
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public final boolean hasUsageStatsPermission() {


        // Asks AppOpsManager about android:get_usage_stats for this process uid and
        // TaskRunner.getPackageName(); only MODE_ALLOWED counts as granted, so MODE_IGNORED,
        // MODE_ERRORED or MODE_DEFAULT return false.
        AppOpsManager appOps = (AppOpsManager) getActivity().getSystemService(Context.APP_OPS_SERVICE);
        // The op is queried only above LOLLIPOP, so
        // on API 21 and lower this method always returns true.
        int mode = AppOpsManager.MODE_ALLOWED;
        // The test is strictly greater than LOLLIPOP, so the op is checked from API 22 up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mode = appOps.checkOpNoThrow("android:get_usage_stats",
                    Process.myUid(), TaskRunner.getPackageName());
        }
        return (mode == AppOpsManager.MODE_ALLOWED);

    }
}
