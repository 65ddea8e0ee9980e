package com.sun.common.presenter;

import android.content.Context;

import com.android.clean.InstalledAppManager;
import com.money.common.utils.thread.ThreadPool;
import com.rallerel.master.wifi.wifi.bean.event.UnInstallButtonStateEvent;
import com.rallerel.master.wifi.wifi.bean.event.UpdateSoftListEvent;
import com.rallerel.master.wifi.wifi.bean.softwaremanagement.SoftInfo;
import com.sun.common.contract.SoftListView;
import com.sun.common.mvp.AdModule;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Presenter of the install-date tab over the one shared InstalledAppManager: it loads the
 * installed apps, hands them out newest install first and keeps the uninstall selection.
 */
public class SoftInfoPresenter extends AdModule<SoftListView> {

    public final InstalledAppManager appManager;

    public SoftInfoPresenter(Context context) {
        super(context);
        appManager = InstalledAppManager.getInstance(context.getApplicationContext());
    }

    /**
     * Reloads the shared list on a worker thread. Afterwards, on the main thread, this view and
     * then every tab (through UpdateSoftListEvent) reread it.
     */
    public void loadSoftList() {
        appManager.loadApps(() -> ThreadPool.runUITask(() -> {
            SoftListView view = getView();
            if (view != null) {
                view.refreshSoftList();
            }
            EventBus.getDefault().post(new UpdateSoftListEvent());
        }));
    }

    public List<SoftInfo> getSoftList() {
        return appManager.getAppsSortedByInstallDate();
    }

    public void addSelected(SoftInfo softInfo) {
        appManager.selectApp(softInfo);
        postSelectionState();
    }

    public void removeSelected(SoftInfo softInfo) {
        appManager.deselectApp(softInfo);
        postSelectionState();
    }

    /** The uninstall button is enabled while at least one app is selected. */
    public final void postSelectionState() {
        EventBus.getDefault().post(new UnInstallButtonStateEvent(!appManager.getSelectedApps().isEmpty()));
    }
}
