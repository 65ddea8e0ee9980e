/*
 * Shows a vertical RecyclerView list of SoftInfo entries taken from SoftLoader.getSoftListBySize,
 * and turns row check changes into selections held by that loader. createPresenters makes the
 * loader, initWidgets makes the adapter over softList, and initViews registers the check listener
 * on that adapter. refreshData rebuilds the list and notifies the adapter whenever an
 * UpdateSoftListEvent arrives or 200 ms after the fragment turns visible.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.almighty.wifi.R;
import com.money.common.utils.thread.ThreadPool;
import com.rallerel.master.wifi.wifi.base.BaseMvpFragment;
import com.rallerel.master.wifi.wifi.bean.event.CloseLoadingEvent;
import com.rallerel.master.wifi.wifi.bean.event.UpdateSoftListEvent;
import com.rallerel.master.wifi.wifi.bean.softwaremanagement.SoftInfo;
import com.rallerel.master.wifi.wifi.mvp.view.adapter.SoftwareManagementDateAdapter;
import com.sun.common.contract.SoftListView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.sun.common.loader.SoftLoader;
import com.sun.common.mvp.AdModule;
import com.sun.common.statusbar.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class SoftwareManagementSizeFragment extends BaseMvpFragment implements SoftListView {

    public RecyclerView softwareManageRecycler;

    public SoftwareManagementDateAdapter adapter;
    /**
     * The same instance passed to the adapter in initWidgets. refreshData changes it in place, so
     * adapter rows and listener positions refer to one list.
     */
    public List<SoftInfo> softList = new ArrayList<SoftInfo>();
    public SoftLoader softLoader;

    @Override
    public void createPresenters(List<AdModule> presenters) {
        softLoader = new SoftLoader(getActivity());
        presenters.add(softLoader);
    }

    @Override
    public void refreshData() {
        // A null from getSoftListBySize leaves an empty list, and the adapter still redraws so
        // previous rows vanish.
        softList.clear();
        List<SoftInfo> softInfos = softLoader.getSoftListBySize();
        if (softInfos != null)
            softList.addAll(softInfos);
        // Until initWidgets creates the adapter, a refresh only fills the list and posts no
        // CloseLoadingEvent(false).
        if (adapter != null) {
            EventBus.getDefault().post(new CloseLoadingEvent(false));
            // the adapter must not be notified while the list is in a layout pass
            if (softwareManageRecycler.isComputingLayout()) {
                // When the RecyclerView is mid-layout, the notification waits in a posted task
                // until that pass ends.
                softwareManageRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void initViews(View view) {
        // adapter is dereferenced here, so initWidgets must already have run.
        adapter.setOnCheckedListener(new SoftwareManagementDateAdapter.OnCheckedListener() {
            @Override
            public void onChecked(View view, int position, boolean isChecked) {
                // Positions not inside the current list are dropped. For example, position 3 when
                // the list holds 3 entries, since the valid indices are 0 to 2.
                if (position < softList.size()) {
                    SoftInfo softInfo = softList.get(position);
                    if (isChecked) {
                        softLoader.addSelected(softInfo);
                    } else {
                        softLoader.removeSelected(softInfo);
                    }
                }
            }
        });
    }

    @Override
    public void initWidgets(View view) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        softwareManageRecycler.setLayoutManager(manager);

        adapter = new SoftwareManagementDateAdapter(getActivity(), softList);
        softwareManageRecycler.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cu;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        StatusBarHelper statusBarHelper = StatusBarHelper.with(this);
        statusBarHelper.statusBarDarkFont(true,0.2f);
        statusBarHelper.init();

    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, where all adapter updates happen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateSoftListEvent event) {
        refreshData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventBus.getDefault().post(new CloseLoadingEvent(true));
            // The refresh follows CloseLoadingEvent(true) after 200 ms. Becoming invisible
            // schedules nothing.
            ThreadPool.runUITask(new Runnable() {
                @Override
                public void run() {
                    refreshData();
                }
            }, 200L);
        }
    }

    @Override
    public void initDataAndEvents() {}



}
