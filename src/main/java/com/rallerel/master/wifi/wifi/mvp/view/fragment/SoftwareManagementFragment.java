/*
 * Hosts four child tab fragments in a ViewPager and keeps the app and selection state in
 * InstalledAppManager. EventBus events delivered on the main thread show or hide the loading view
 * and enable the uninstall button. Uninstall opens one system delete screen per selected app. Each
 * AfterUninstallEvent removes its package from the manager's lists and is passed on as
 * UpdateSoftListEvent for the tabs to reload.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.android.clean.InstalledAppManager;
import com.rallerel.master.wifi.wifi.base.BaseMvpFragment;
import com.rallerel.master.wifi.wifi.bean.event.AfterUninstallEvent;
import com.rallerel.master.wifi.wifi.bean.event.CloseLoadingEvent;
import com.rallerel.master.wifi.wifi.bean.event.UnInstallButtonStateEvent;
import com.rallerel.master.wifi.wifi.bean.event.UpdateSoftListEvent;
import com.rallerel.master.wifi.wifi.bean.softwaremanagement.SoftInfo;
import com.sun.common.mvp.AdModule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Software management: the installed apps by install date, size, use frequency and battery in four
 * tabs, a loading view while the list loads, and an uninstall button for the apps ticked in any
 * tab. An uninstalled app leaves the shared list and every tab.
 */
public class SoftwareManagementFragment extends BaseMvpFragment {
    public ViewPager viewPager;
    public View loadingView;
    public View uninstallButton;
    public TextView[] tabViews;
    public InstalledAppManager appManager;

    public static SoftwareManagementFragment newInstance() {
        return new SoftwareManagementFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.apps_fragment_software;
    }

    @Override
    public void createPresenters(List<AdModule> presenters) {
    }

    @Override
    public void initWidgets(View rootView) {
        // Passing the application context keeps the manager from holding on to the activity.
        appManager = InstalledAppManager.getInstance(getActivity().getApplicationContext());
        viewPager = rootView.findViewById(R.id.apps_pager);
        loadingView = rootView.findViewById(R.id.apps_loading);
        uninstallButton = rootView.findViewById(R.id.apps_uninstall);
        tabViews = new TextView[]{rootView.findViewById(R.id.apps_tab_date), rootView.findViewById(R.id.apps_tab_size),
                rootView.findViewById(R.id.apps_tab_frequency), rootView.findViewById(R.id.apps_tab_elec)};
        // All four tabs stay alive, so each one follows the list events.
        viewPager.setOffscreenPageLimit(tabViews.length - 1);
        // FragmentPagerAdapter calls getItem only when it first needs a page. The positions here
        // must match the order of tabViews: date, size, frequency and battery.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 1:
                        return new SoftwareManagementSizeFragment();
                    case 2:
                        return new SoftwareManagementFrequencyFragment();
                    case 3:
                        return new SoftwareManagementElecQuanFragment();
                    default:
                        return new SoftwareManagementDateFragment();
                }
            }

            @Override
            public int getCount() {
                return tabViews.length;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < tabViews.length; i++) {
            final int position = i;
            // A tab click only moves the pager; the highlight changes through onPageSelected.
            tabViews[i].setOnClickListener(v -> viewPager.setCurrentItem(position));
        }
        // onPageSelected does not fire for the starting page, so the first tab is highlighted by
        // hand.
        selectTab(0);
        rootView.findViewById(R.id.i3).setOnClickListener(v -> exitCurrentPage());
        uninstallButton.setOnClickListener(v -> uninstallSelectedApps());
    }

    @Override
    public void initDataAndEvents() {
    }

    public final void selectTab(int position) {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == position);
        }
    }

    /** Asks the system to uninstall each selected app; the removals come back as AfterUninstallEvent. */
    public void uninstallSelectedApps() {
        // Loops over a copy, so the selected list can change without disturbing the loop. Each app
        // gets its own ACTION_DELETE screen with a package: URI.
        for (SoftInfo softInfo : new ArrayList<>(appManager.getSelectedApps())) {
            startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + softInfo.getPackageName())));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloseLoadingEvent event) {
        // The event's flag both shows and hides the view, so the same event type closes or reopens
        // it.
        loadingView.setVisibility(event.isShowLoading() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnInstallButtonStateEvent event) {
        uninstallButton.setEnabled(event.isEnable());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AfterUninstallEvent event) {
        // Both lists lose the package, so an uninstalled app cannot stay selected. The button then
        // stays enabled only while other selected apps remain, and the tabs are told to reload
        // from the manager.
        appManager.removeApp(event.getPakcName());
        appManager.removeSelectedApp(event.getPakcName());
        uninstallButton.setEnabled(!appManager.getSelectedApps().isEmpty());
        EventBus.getDefault().post(new UpdateSoftListEvent());
    }

    @Override
    public void onDestroyView() {
        // Selections live in the manager, not in this fragment, so they are cleared here;
        // otherwise the next visit would start with old ticks.
        appManager.clearSelectedApps();
        super.onDestroyView();
    }
}
