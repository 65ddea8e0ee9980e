/*
 * Shows installed-software entries from SoftInfoPresenter in a vertical RecyclerView and forwards
 * each item's checkbox state to the presenter's selection. softInfoList is the one list the
 * adapter is built with, so refreshSoftList refills it in place and notifies the adapter rather
 * than replacing it. loadSoftList runs from initDataAndEvents and on AppRefreshEvent while
 * visible. refreshSoftList reads getSoftList and runs as the SoftListView callback, on
 * UpdateSoftListEvent, and 200 ms after each later time the page becomes visible.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.almighty.wifi.R;
import com.money.common.utils.thread.ThreadPool;
import com.rallerel.master.wifi.wifi.base.BaseMvpFragment;
import com.rallerel.master.wifi.wifi.bean.event.AppRefreshEvent;
import com.rallerel.master.wifi.wifi.bean.event.CloseLoadingEvent;
import com.rallerel.master.wifi.wifi.bean.event.UpdateSoftListEvent;
import com.rallerel.master.wifi.wifi.bean.softwaremanagement.SoftInfo;
import com.rallerel.master.wifi.wifi.mvp.view.adapter.SoftwareManagementDateAdapter;
import com.sun.common.statusbar.StatusBarHelper;
import com.sun.common.contract.SoftListView;
import com.sun.common.presenter.SoftInfoPresenter;
import com.sun.common.log.LogUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.sun.common.mvp.AdModule;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class SoftwareManagementDateFragment extends BaseMvpFragment implements SoftListView {
    public RecyclerView softwareManageRecycler;
    public SoftwareManagementDateAdapter softwareAdapter;
    /**
     * Shared with the adapter by reference; reassigning this field would leave the adapter showing
     * the old list.
     */
    public List<SoftInfo> softInfoList = new ArrayList<>();
    public SoftInfoPresenter softInfoPresenter;
    /**
     * Starts true and is cleared the first time the page becomes visible, so that first showing
     * skips the delayed refresh.
     */
    public boolean firstLoad = true;
    public boolean userVisible;

    @Override
    public void createPresenters(List<AdModule> presenters) {
        softInfoPresenter = new SoftInfoPresenter(getActivity());
        presenters.add(softInfoPresenter);
    }

    @Override
    public void refreshSoftList() {
        // Clearing before reading means a null result from getSoftList leaves the list empty
        // instead of stale.
        softInfoList.clear();
        List<SoftInfo> list = softInfoPresenter.getSoftList();
        LogUtil.debug("updateList", "111");
        if (list != null) {
            softInfoList.addAll(list);
        }
        // Before initWidgets has created the adapter only the list is refilled; the adapter reads
        // it later.
        if (softwareAdapter != null) {
            EventBus.getDefault().post(new CloseLoadingEvent(false));
            // The adapter must not be notified while the RecyclerView is computing its layout.
            if (softwareManageRecycler.isComputingLayout()) {
                softwareManageRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        softwareAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                softwareAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        StatusBarHelper statusBarHelper = StatusBarHelper.with(this);
        statusBarHelper.setDarkFont(true, 0.2f);
        statusBarHelper.apply();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cu;
    }

    @Override
    public void initViews(View rootView) {
        // softwareAdapter is created in initWidgets, so that must have run before this or the call
        // throws.
        softwareAdapter.setOnCheckedListener(new SoftwareManagementDateAdapter.OnCheckedListener() {
            @Override
            public void onItemChecked(View view, int position, boolean isChecked) {
                // Guards against positions beyond the current list, e.g. with 3 items a callback
                // for position 3 is ignored.
                if (position < softInfoList.size()) {
                    SoftInfo softInfo = softInfoList.get(position);
                    if (isChecked) {
                        softInfoPresenter.addSelected(softInfo);
                    } else {
                        softInfoPresenter.removeSelected(softInfo);
                    }
                }
            }
        });

    }

    @Override
    public void initWidgets(View rootView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        softwareManageRecycler.setLayoutManager(linearLayoutManager);
        softwareAdapter = new SoftwareManagementDateAdapter(getActivity(), softInfoList);
        softwareManageRecycler.setAdapter(softwareAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppRefreshEvent appRefreshEvent) {
        // Reloads only while visible; a hidden page picks up changes through the delayed refresh
        // when it is next shown.
        if (userVisible) {
            softInfoPresenter.loadSoftList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Trace: the first visible call only clears firstLoad; each later one posts
        // CloseLoadingEvent(true) and refreshes after 200 ms.
        if (isVisibleToUser) {
            // The first time the page becomes visible its data is loaded by initDataAndEvents.
            if (!firstLoad) {
                EventBus.getDefault().post(new CloseLoadingEvent(true));
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        refreshSoftList();
                    }
                }, 200);
            }
            // Cleared only inside the visible branch, so hidden-state calls before the first
            // showing leave it true.
            firstLoad = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateSoftListEvent updateSoftListEvent) {
        // Unlike AppRefreshEvent, this refresh happens whether or not the page is visible.
        refreshSoftList();
    }

    @Override
    public void initDataAndEvents() {
        softInfoPresenter.loadSoftList();
    }
}
