/*
 * List screen where the user picks which installed apps are locked. AppListPresenter is created in
 * createPresenters and started in initDataAndEvents, and install events reload the list the same
 * way. The presenter hands items to showAppList, which derives the check-all state and either
 * builds the adapter or swaps its data. Toggles change the LockAppInfo objects in mAppItems
 * directly. saveLockedApps writes those items and the locked package names to AppLockManager on
 * pause and on back. A settings menu over a touch mask lets the user close the whole lock through
 * a CLOSE password check.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.almighty.wifi.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rallerel.master.wifi.wifi.base.BaseMvpFragment;
import com.rallerel.master.wifi.wifi.base.BsMvpAct;
import com.sun.common.statusbar.StatusBarHelper;
import com.sun.common.screen.ScreenUtil;
import com.sun.common.stats.StatsTracker;
import com.sun.common.view.AppListView;
import com.sun.common.applock.AppLockManager;
import com.sun.common.presenter.AppListPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import org.greenrobot.eventbus.Subscribe;
import com.sun.common.mvp.AdModule;
import com.sun.common.model.LockAppInfo;
import com.sun.common.event.AppInstallEvent;
import com.sun.common.util.SpUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

public class AppLockFragment extends BaseMvpFragment implements AppListView {

  /**
   * 12 dp converted to pixels once, when the class loads; used as the top gap above every list
   * row.
   */
  public static final int ITEM_OFFSET = ScreenUtil.dpToPx(12.0F);

  public RecyclerView mRvAppList;
  public View mLoadingView;
  public View mScrollView;
  public ImageView mIvCheckAll;
  public View mViewCloseAppLock;
  public View mMaskView;

  /**
   * True only when every item is locked; showAppList recomputes it and onCheckAllClick flips it.
   */
  public boolean mCheckAllChecked = true;
  public AppListPresenter mAppListPresenter;
  public BaseQuickAdapter mAdapter;
  /**
   * This list is also the adapter's data, so row toggles edit the same objects that saveLockedApps
   * reads.
   */
  public List<LockAppInfo> mAppItems = new ArrayList<>();


  /**
   * Picks the first lock page. With no stored password, null or empty, it returns the recommend
   * page; otherwise it returns an UNLOCK password check that leads here once the password is
   * correct.
   */
  public static BaseMvpFragment createLockEntryFragment() {
    String password = SpUtils.getInstance().getString("sp_app_lock_password");
    if (TextUtils.isEmpty(password)) {
      return AppLockRecommendFragment.newInstance();
    } else {
      return AppLockCheckPasswordFragment.newUnlockInstance();
    }
  }

  public static AppLockFragment newInstance() {
    return new AppLockFragment();
  }

  public static List getAppItems(AppLockFragment fragment) {
    return fragment.mAppItems;
  }

  /**
   * Saving before popping keeps the toggles made on this page.
   */
  public void onBackClick() {
    saveLockedApps();
    popToRoot();
  }

  /**
   * Flips the header flag and sets every item to match. Example: with three items and one
   * unlocked, the header starts unchecked, so one click locks all three. The adapter is told to
   * redraw the rows.
   */
  public void onCheckAllClick() {
    mCheckAllChecked = !mCheckAllChecked;
    if (mCheckAllChecked) {
      mIvCheckAll.setImageResource(R.drawable.nh);
      for (LockAppInfo appItem : mAppItems) {
        appItem.setLocked(true);
        mAdapter.notifyDataSetChanged();
      }
    } else {
      mIvCheckAll.setImageResource(R.drawable.ng);
      for (LockAppInfo appItem : mAppItems) {
        appItem.setLocked(false);
        mAdapter.notifyDataSetChanged();
      }
    }
  }

  public void onCloseAppLockClick() {
    ((BsMvpAct)getActivity()).replaceFragment(this, AppLockCheckPasswordFragment.newCloseInstance());
    setCloseMenuVisible(false);
    StatsTracker.trackEvent("closeAllAppLock");
  }

  public void onSettingClick() {
    setCloseMenuVisible(true);
  }

  @Override
  public void onPause() {
    super.onPause();
    saveLockedApps();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUnAndInstallEnvent(AppInstallEvent event) {
    mAppListPresenter.loadAppList();
  }

  @Override
  public void initViews(View view) {
  }

  /**
   * Back is always consumed and handled like the on-screen back button.
   */
  @Override
  public boolean shouldInterceptBack() {
    onBackClick();
    return true;
  }

  /**
   * Skips saving while the manager reports itself busy. Otherwise it collects the package names of
   * locked items into a set, so a duplicate name counts once, and saves both the full list and
   * that set.
   */
  public final void saveLockedApps() {
    if (AppLockManager.getInstance().isBusy()) {
      return;
    }

    Set<String> lockedApps = new HashSet<>();
    for (LockAppInfo appItem : mAppItems) {
      if (appItem.isLocked()) {
        lockedApps.add(appItem.getPackageName());
      }
    }

    AppLockManager.getInstance().saveAppItems(mAppItems);
    AppLockManager.getInstance().saveLockedPackages(lockedApps);
  }

  @Override
  public void initWidgets(View view) {
    // Touching the mask hides the close menu; returning false lets the touch carry on to other
    // handlers.
    mMaskView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          setFragmentMaskVisible(AppLockFragment.this, false);
        }
        return false;
      }
    });
    StatsTracker.trackEvent("appLockPageShow");
  }

  @Override
  public int getLayoutId() {
    return R.layout.c2;
  }

  @Override
  public void createPresenters(List<AdModule> presenters) {
    mAppListPresenter = new AppListPresenter(getContext());
    presenters.add(mAppListPresenter);
  }


  /**
   * Replaces mAppItems with the delivered list and recomputes the header state. An empty list
   * leaves it checked, because no item breaks the loop. The loading view is hidden and the list
   * shown.
   */
  @Override
  public void showAppList(List<LockAppInfo> appItems) {
    mAppItems = appItems;
    mCheckAllChecked = true;
    for (LockAppInfo appItem : mAppItems) {
      if (!appItem.isLocked()) {
        mCheckAllChecked = false;
        break;
      }
    }
    mScrollView.setVisibility(View.VISIBLE);
    VdsAgent.onSetViewVisibility(mScrollView, View.VISIBLE);
    mLoadingView.setVisibility(View.GONE);
    VdsAgent.onSetViewVisibility(mLoadingView, View.GONE);
    if (mCheckAllChecked) {
      mIvCheckAll.setImageResource(R.drawable.nh);
    } else {
      mIvCheckAll.setImageResource(R.drawable.ng);
    }
    // The first call builds the adapter, the click handler, the layout manager and the decoration.
    // Later calls only pass the new list to the existing adapter, so the decoration is not stacked
    // a second time.
    if (mAdapter == null) {
      mAdapter = new BaseQuickAdapter<LockAppInfo, BaseViewHolder>(
          R.layout.d3, mAppItems) {
        @Override
        public void convert(@NonNull BaseViewHolder helper, LockAppInfo item) {
          helper.setImageDrawable(R.id.j3, item.getIcon());
          helper.setText(R.id.uv, item.getName());
          if (item.isLocked()) {
            helper.setImageResource(R.id.oj, R.drawable.nh);
          } else {
            helper.setImageResource(R.id.oj, R.drawable.ng);
          }
        }
      };
      mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
          // Reads through getAppItems so it sees the current list after setNewData. Only the
          // clicked row's icon is updated here; the header state is left as it was.
          LockAppInfo appItem = (LockAppInfo) getAppItems(AppLockFragment.this).get(position);
          appItem.setLocked(!appItem.isLocked());
          if (appItem.isLocked()) {
            ((ImageView) view.findViewById(R.id.oj)).setImageResource(R.drawable.nh);
            StatsTracker.trackEvent("closeOpenSingleAppLockBtnClick", new String[]{"appLockStatus", "open"});
          } else {
            ((ImageView) view.findViewById(R.id.oj)).setImageResource(R.drawable.ng);
            StatsTracker.trackEvent("closeOpenSingleAppLockBtnClick", new String[]{"appLockStatus", "close"});
          }
        }
      });
      // canScrollVertically returning false stops the RecyclerView from scrolling on its own.
      mRvAppList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
        @Override
        public boolean canScrollVertically() {
          return false;
        }
      });
      mRvAppList.addItemDecoration(new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
          super.getItemOffsets(outRect, view, parent, state);
          outRect.top = getItemOffset();
        }
      });
      mRvAppList.setAdapter(mAdapter);
    } else {
      mAdapter.setNewData(mAppItems);
    }
  }

  @Override
  public void initDataAndEvents() {
    mAppListPresenter.loadAppList();
  }

  @Override
  public void initImmersionBar() {
    StatusBarHelper statusBar = StatusBarHelper.with(this);
    statusBar.setTranslucent(true);
    statusBar.setDarkFont(true);
    statusBar.init();
  }

  public static int getItemOffset() {
    return ITEM_OFFSET;
  }

  /**
   * Static bridge the mask's touch listener uses to hide the close menu.
   */
  public static void setFragmentMaskVisible(AppLockFragment fragment, boolean visible) {
    fragment.setCloseMenuVisible(visible);
  }

  /**
   * Showing makes the menu visible before starting its animation. Hiding starts the animation and
   * sets the menu GONE immediately. The mask follows the menu either way.
   */
  public final void setCloseMenuVisible(boolean visible) {
    if (visible) {
      Animation showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.a2);
      mViewCloseAppLock.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(mViewCloseAppLock, View.VISIBLE);
      mViewCloseAppLock.startAnimation(showAnim);
      mMaskView.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(mMaskView, View.VISIBLE);
    } else {
      Animation hideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.a3);
      mViewCloseAppLock.startAnimation(hideAnim);
      mViewCloseAppLock.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(mViewCloseAppLock, View.GONE);
      mMaskView.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(mMaskView, View.GONE);
    }
  }
}
