/*
 * Password-check screen of the app lock, with a panel that asks for the overlay and usage-access
 * permissions. One of the two factories stores the action type in the arguments, and onCreate
 * reads it back. That type decides what a correct password does in the listener set up by
 * initWidgets: CLOSE unlocks through the lock manager and pops to the root, while UNLOCK swaps
 * this page for the app list. refreshPermissionViews inflates the panel on first need and keeps
 * its two buttons in step with the live permission state. It runs from initWidgets, on results
 * with request code 11, and one second after each resume, so grants made in system settings show
 * up on return.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.money.common.utils.thread.ThreadPool;
import com.rallerel.master.wifi.wifi.base.BaseMvpFragment;
import com.rallerel.master.wifi.wifi.base.BsMvpAct;
import com.rallerel.master.wifi.wifi.widget.AppLockPasswordView;
import com.sun.common.statusbar.StatusBarHelper;
import com.sun.common.stats.StatsTracker;
import com.sun.common.usage.AppUsageHelper;
import com.sun.common.applock.AppLockManager;
import com.sun.common.mvp.AdModule;
import com.sun.common.permission.PermissionUtils;
import com.sun.common.app.TaskRunner;

import java.util.List;

public class AppLockCheckPasswordFragment extends BaseMvpFragment implements View.OnClickListener{

  /**
   * Argument key the factories write the action type under; onCreate reads it with UNLOCK as the
   * default, so a fragment whose arguments lack the key behaves like newUnlockInstance.
   */
  private static final String EX_ACTION_TYPE = "ex_action_type";
  private static final int UNLOCK = 0;
  private static final int CLOSE = 1;

  public AppLockPasswordView mAppLockPasswordView;
  public ViewStub mViewStubPermission;

  /**
   * Holds UNLOCK or CLOSE once onCreate has run; the password listener reads it through
   * getActionType.
   */
  public int mActionType;
  public View mPermissionView;
  public TextView mBtnFloatPermission;
  public TextView mBtnUsagePermission;

  /**
   * The last usage-access state this page has acted on; initDataAndEvents seeds it and
   * refreshPermissionViews raises it after handing on a grant.
   */
  public boolean mHasUsagePermission;

  public static AppLockCheckPasswordFragment newUnlockInstance() {
    AppLockCheckPasswordFragment fragment = new AppLockCheckPasswordFragment();
    Bundle args = new Bundle();
    args.putInt(EX_ACTION_TYPE, UNLOCK);
    fragment.setArguments(args);
    return fragment;
  }

  public static AppLockCheckPasswordFragment newCloseInstance() {
    AppLockCheckPasswordFragment fragment = new AppLockCheckPasswordFragment();
    Bundle args = new Bundle();
    args.putInt(EX_ACTION_TYPE, CLOSE);
    fragment.setArguments(args);
    return fragment;
  }


  /**
   * Does nothing until the view stub is bound. With both permissions granted it hides the panel if
   * it was ever inflated. Otherwise it gives each button either a disabled granted look or an
   * enabled request look, and records an allow or reject stats event per permission. Those events
   * fire on every call, including each delayed refresh after resume.
   */
  public final void refreshPermissionViews() {
    if (mViewStubPermission == null) {
      return;
    }

    boolean hasOverlayPermission = hasOverlayPermission();
    boolean hasUsagePermission = hasUsageStatsPermission();
    // Usage access granted while this page is open is handed on once.
    if (hasUsagePermission && !mHasUsagePermission) {
      AppUsageHelper.requestUsageAccess(getActivity());
      mHasUsagePermission = true;
    }

    if (hasOverlayPermission && hasUsagePermission) {
      setPermissionViewVisible(false);
    } else {
      // A ViewStub can only be inflated once, so the first call keeps the inflated panel and its
      // buttons and later calls reuse them.
      if (mPermissionView == null) {
        mPermissionView = mViewStubPermission.inflate();
        mBtnFloatPermission = mPermissionView.findViewById(R.id.cj);
        mBtnUsagePermission = mPermissionView.findViewById(R.id.ck);

        mBtnFloatPermission.setOnClickListener(this);
        mBtnUsagePermission.setOnClickListener(this);
      }

      // Example: overlay granted but usage access missing gives a disabled float button, a
      // clickable usage button, and a panel that stays visible.
      if (hasOverlayPermission) {
        mBtnFloatPermission.setEnabled(false);
        mBtnFloatPermission.setClickable(false);
        mBtnFloatPermission.setText(R.string.gt);
        mBtnFloatPermission.setBackgroundResource(R.drawable.c0);
        StatsTracker.trackEvent("sysPermissionResult", new String[]{"functionItem", "appLock", "permissionResult", "allow", "permissionItem",
                "float"});
      } else {
        mBtnFloatPermission.setEnabled(true);
        mBtnFloatPermission.setClickable(true);
        mBtnFloatPermission.setText(R.string.gs);
        mBtnFloatPermission.setBackgroundResource(R.drawable.bz);
        StatsTracker.trackEvent("sysPermissionResult", new String[]{"functionItem", "appLock", "permissionResult", "reject", "permissionItem",
                "float"});
      }


      if (hasUsagePermission) {
        mBtnUsagePermission.setEnabled(false);
        mBtnUsagePermission.setClickable(false);
        mBtnUsagePermission.setText(R.string.gt);
        mBtnUsagePermission.setBackgroundResource(R.drawable.c0);
        StatsTracker.trackEvent("sysPermissionResult", new String[]{"functionItem", "appLock", "permissionResult", "allow", "permissionItem",
                "app_usage"});
      } else {
        mBtnUsagePermission.setEnabled(true);
        mBtnUsagePermission.setClickable(true);
        mBtnUsagePermission.setText(R.string.gs);
        mBtnUsagePermission.setBackgroundResource(R.drawable.bz);
        StatsTracker.trackEvent("sysPermissionResult", new String[]{"functionItem", "appLock", "permissionResult", "reject", "permissionItem",
                "app_usage"});
      }
      setPermissionViewVisible(true);
    }
  }

  public final boolean hasOverlayPermission() {
    return PermissionUtils.isOverlayGranted(getActivity());
  }

  @RequiresApi(api = Build.VERSION_CODES.KITKAT)
  public final boolean hasUsageStatsPermission() {
    // Up to Lollipop the permission counts as granted
    int mode = AppOpsManager.MODE_ALLOWED;
    final AppOpsManager opsManager = (AppOpsManager) getActivity().getSystemService(Context.APP_OPS_SERVICE);
    // The lookup runs only on API levels above LOLLIPOP; checkOpNoThrow reports the mode for this
    // process uid and the package name from TaskRunner instead of throwing.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      mode = opsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
              android.os.Process.myUid(), TaskRunner.getPackageName());
    }

    // mode starts at MODE_ALLOWED, so a skipped lookup yields true. MODE_DEFAULT,
    // MODE_IGNORED and MODE_ERRORED all count as not granted.
    return (mode == AppOpsManager.MODE_ALLOWED);
  }



  @Override
  public void initWidgets(View view) {
    // A correct password either unlocks and returns to the root (CLOSE) or replaces this page with
    // a new AppLockFragment (UNLOCK); onClose just leaves the page.
    mAppLockPasswordView.setAppLockListener(new AppLockPasswordView.AppLockListener() {
      @Override
      public void onSuccess() {
        if (getActionType(AppLockCheckPasswordFragment.this) == CLOSE) {
          AppLockManager.getInstance().unlock();
          popToRoot();
        } else {
          ((BsMvpAct)getActivity()).replaceFragment(AppLockCheckPasswordFragment.this, AppLockFragment.newInstance());
        }
      }

      @Override
      public void onClose() {
        exitCurrentPage();
      }
    });
    // Called after the listener is set so the panel reflects the current permissions as soon as
    // the views exist.
    refreshPermissionViews();
  }

  @Override
  public void initDataAndEvents() {
    // Usage access as it was at setup. refreshPermissionViews compares the live state against this
    // value, and sets it once it hands on a grant.
    mHasUsagePermission = hasUsageStatsPermission();
  }

  /**
   * A no-op before the stub has been inflated; each change is also reported to VdsAgent.
   */
  public final void setPermissionViewVisible(boolean visible) {
    if (mPermissionView != null) {
      int visibility = visible ? View.VISIBLE : View.GONE;
      mPermissionView.setVisibility(visibility);
      VdsAgent.onSetViewVisibility(mPermissionView, visibility);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.di;
  }

  @Override
  public void createPresenters(List<AdModule> presenters) {

  }

  @Override
  public void initViews(View view) {
  }

  @Override
  public void initImmersionBar() {
    StatusBarHelper statusBar = StatusBarHelper.with(this);
    statusBar.setTranslucent(true);
    statusBar.setDarkFont(true);
    statusBar.init();
  }

  /**
   * Static accessor the anonymous listener uses to read mActionType.
   */
  public static int getActionType(AppLockCheckPasswordFragment fragment) {
    return fragment.mActionType;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 11 is the request code onClick uses for the usage-access settings screen; any other result
    // is ignored.
    if (requestCode == 11) {
      refreshPermissionViews();
    }
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    if (v.getId() == R.id.cj) {
      // The overlay settings screen is not started for a result, so its return is picked up by the
      // delayed refresh in onResume.
      PermissionUtils.openOverlaySettings(getContext());
      StatsTracker.trackEvent("sysPermissionPageShow", new String[]{"functionItem", "appLock"});
    } else if (v.getId() == R.id.ck) {
      // Opens the usage-access settings for a result and then starts PermissionGuideActivity right
      // after it.
      startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 11);
      startActivity(new Intent(getActivity(), PermissionGuideActivity.class));
      StatsTracker.trackEvent("sysPermissionPageShow", new String[]{"functionItem", "appLock"});
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mActionType = getArguments().getInt(EX_ACTION_TYPE, UNLOCK);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Re-reads the permissions 1000 ms after each resume, on the UI thread.
    ThreadPool.runUITask(this::refreshPermissionViews, 1000L);
  }
}
