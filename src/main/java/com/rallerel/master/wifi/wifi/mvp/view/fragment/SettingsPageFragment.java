/*
 * Runs the settings page: title, red-dot badge, quick-clean switch, links to user contract,
 * privacy policy, about, storage settings and mail feedback, plus a bottom banner ad.
 * createPresenters builds three presenters: BannerAdView stores the quick-clean state,
 * AdProviderPresenter loads the ad through refreshAdRunnable, SettingsPresenter decides the red
 * dot. setQuickCleanState and handleSwitchStateChanged keep switch, stored state and red dot in
 * step; the binder routes every switch change to the latter, and onResume re-checks them against
 * the permission. onDestroyView cancels the queued ad refresh and destroys the ad presenter.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.money.common.utils.thread.ThreadPool;
import com.rallerel.master.wifi.wifi.base.BaseMvpFragment;
import com.rallerel.master.wifi.wifi.base.BsMvpAct;
import com.rallerel.master.wifi.wifi.mvp.presenter.AdProviderPresenter;
import com.rallerel.master.wifi.wifi.mvp.view.activity.FloPmsDiaAct;
import com.rallerel.master.wifi.wifi.mvp.view.activity.SecPriAct;
import com.rallerel.master.wifi.wifi.mvp.view.activity.UsPriAct;
import com.sun.common.mvp.AdModule;
import com.sun.common.screen.ScreenUtil;
import com.sun.common.stats.StatsTracker;
import com.sun.common.view.AdProviderView;
import com.sun.common.contract.SettingsView;
import com.sun.common.presenter.BannerAdView;
import com.sun.common.presenter.SettingsPresenter;
import com.sun.common.permission.PermissionUtils;

import java.util.List;

public class SettingsPageFragment extends BaseMvpFragment implements View.OnClickListener, AdProviderView, SettingsView {

    public AdProviderPresenter adPresenter;
    public SettingsPresenter settingsPresenter;
    public BannerAdView quickCleanSetting;
    /**
     * Nothing shown here assigns this flag; setUserVisibleHint ORs it with the stored quick-clean
     * state when choosing the switch position.
     */
    public boolean quickCleanChecked;
    public TextView tvTitle;
    public ImageView ivBack;
    public RelativeLayout layoutQuickClean, layoutUserContract, layoutPrivatePolicy, layoutAbout;
    public Switch switchQuickClean;
    public ViewGroup mAdContainerView;
    public ImageView ivRedDot;
    /**
     * Filled in initWidgets from the SETTINGSHOWREDOT argument, defaulting to false.
     */
    public boolean showRedDot;

    /**
     * The flag is stored under the same key that initWidgets reads, so the two must stay
     * identical.
     */
    public static SettingsPageFragment newInstance(boolean showRedDot) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("SETTINGSHOWREDOT", showRedDot);
        SettingsPageFragment settingsPageFragment = new SettingsPageFragment();
        settingsPageFragment.setArguments(bundle);
        return settingsPageFragment;
    }

    @Override
    public int[] getAdViewParams() {
        return new int[]{85, 0, 36, 0, 22};
    }

    /**
     * Kept as one field instance so cancelAdRefresh can remove exactly this posted task. With a
     * 1080-pixel screen it calls load with 1080 and 1044 (width minus 36); it does nothing while
     * adPresenter is null.
     */
    public Runnable refreshAdRunnable = () -> {
        if (adPresenter != null) {
            int width = ScreenUtil.getScreenWidth();
            adPresenter.load(getActivity(), width, width - 36);
        }
    };

    @Override
    public void createPresenters(List<AdModule> presenterList) {
        quickCleanSetting = new BannerAdView(getContext());
        presenterList.add(quickCleanSetting);
        adPresenter = new AdProviderPresenter(getActivity(), 120, 2048L, "settingbottomad", null,
                null);
        presenterList.add(adPresenter);
        settingsPresenter = new SettingsPresenter(getActivity());
        presenterList.add(settingsPresenter);
    }

    public final void cancelAdRefresh() {
        // Removes only pending posts of refreshAdRunnable; a load already started is not affected.
        ThreadPool.removeUITaskCallbacks(refreshAdRunnable);
    }

    public final void scheduleAdRefresh() {
        // A delay of 0 still posts to the UI queue instead of running inline, so load happens
        // after the current UI work finishes.
        ThreadPool.runUITask(refreshAdRunnable, 0);
    }

    public void jumpFloPmsDiaPage() {
        FloPmsDiaAct.start(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.ct;
    }

    @Override
    public void initViews(View rootView) {
    }

    @Override
    public int getAdLayoutId() {
        return R.layout.al;
    }

    @Override
    public void initWidgets(View rootView) {
        tvTitle.setText("设置");
        // getArguments() is null unless the fragment was built through newInstance, and the
        // getBoolean call would then throw.
        showRedDot = getArguments().getBoolean("SETTINGSHOWREDOT", false);
        // Initial setup hides the dot with INVISIBLE, which keeps its space, while
        // setRedDotVisible uses GONE, which removes it from the layout.
        ivRedDot.setVisibility(showRedDot ? View.VISIBLE : View.INVISIBLE);
    }

    public void setRedDotVisible(boolean isVisible) {
        // The null check lets callers use this before the views are bound or after unbind.
        if (ivRedDot != null) {
            if (isVisible) {
                ivRedDot.setVisibility(View.VISIBLE);
            } else {
                ivRedDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stored state is updated before the switch; setChecked fires the switch listener only when
     * the value actually changes, which re-enters handleSwitchStateChanged.
     */
    public final void setQuickCleanState(boolean checked) {
        quickCleanSetting.setQuickCleanEnabled(checked);
        switchQuickClean.setChecked(checked);
    }

    @Override
    public void initDataAndEvents() {
        quickCleanSetting.refresh(false);
        scheduleAdRefresh();
    }

    @Override
    public void onAdStateChanged(boolean succeed, boolean onInitializationFinished) {

    }

    @Override
    public void onAdClose() {

    }

    @Override
    public ViewGroup getAdContainerView() {
        return mAdContainerView;
    }

    /**
     * Re-entry ends after one round: turning the switch on without permission calls
     * setQuickCleanState(false), setChecked(false) fires the listener with false, and the second
     * setChecked(false) changes nothing, so no further callback follows.
     */
    public void handleSwitchStateChanged(boolean checked) {
        if (checked) {
            // Quick clean needs the permission; without it, ask for it instead of enabling.
            if (!PermissionUtils.hasPermission(getActivity())) {
                setQuickCleanState(false);
                jumpFloPmsDiaPage();
            } else {
                setQuickCleanState(true);
                setRedDotVisible(false);
            }
        } else {
            setQuickCleanState(false);
        }
    }

    public void jumpAboutPage() {
        // The host must be a BsMvpAct; the about page is added on top of this fragment.
        AboutUsFragment aboutUsFragment = AboutUsFragment.newInstance();
        ((BsMvpAct) getActivity()).addFragment(this, aboutUsFragment);
    }

    public void jumpPrivatePolicyPage() {
        SecPriAct.start(getActivity());
    }

    public void jumpUserContractPage() {
        UsPriAct.start(getActivity());
    }

    public void onAppMemorySpaceAnalyzeClick() {
        // Opens the system internal storage settings screen instead of a page inside the app.
        startActivity(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Analytics is notified before the click is dispatched, so every bound click is reported
        // even when no case matches.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.i3:
                exitCurrentPage();
                break;
            // R.id.rm is the quick-clean row; flipping the switch here reaches
            // handleSwitchStateChanged through the switch's checked listener, not directly.
            case R.id.rm:
                switchQuickClean.setChecked(!switchQuickClean.isChecked());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The pending refresh is removed first so a queued load cannot run against the presenter
        // destroyed on the next line.
        cancelAdRefresh();
        if (adPresenter != null) {
            adPresenter.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter's red-dot choice holds only without permission; with permission the dot is
        // overridden below to show exactly when quick clean is off.
        ivRedDot.setVisibility(settingsPresenter.shouldShowRedDot() ? View.VISIBLE : View.INVISIBLE);
        StatsTracker.onEvent("settingpageShow");
        if (!PermissionUtils.hasPermission(getActivity())) {
            setQuickCleanState(false);
        } else {
            // When quick clean is unavailable the stored state is reset to off before it is read
            // back and applied.
            if (!quickCleanSetting.isQuickCleanAvailable()) {
                setQuickCleanState(false);
            }
            boolean isChecked = quickCleanSetting.isQuickCleanEnabled();
            setQuickCleanState(isChecked);
            setRedDotVisible(!isChecked);
        }
    }

    public void sendMail() {
        // A mailto URI with ACTION_SENDTO limits the chooser to apps that handle mail; the subject
        // is preset and CC is an empty string.
        Uri mailUri = Uri.parse("mailto:feedback@support.example");
        Intent intent = new Intent(Intent.ACTION_SENDTO, mailUri);
        intent.putExtra(Intent.EXTRA_CC, "");
        intent.putExtra(Intent.EXTRA_SUBJECT, "我要反馈");
        startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // quickCleanSetting and switchQuickClean must already exist whenever this reports visible.
        if (isVisibleToUser) {
            boolean isChecked = quickCleanSetting.isQuickCleanEnabled();
            switchQuickClean.setChecked(isChecked || quickCleanChecked);
            // The explicit call runs the permission check even when setChecked did not change the
            // value and so fired no listener.
            handleSwitchStateChanged(isChecked || quickCleanChecked);
            StatsTracker.onEvent("settingpageShow");
        }
    }
}
