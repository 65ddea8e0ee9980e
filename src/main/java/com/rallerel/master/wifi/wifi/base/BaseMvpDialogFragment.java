/*
 * Dialog base that pairs the view with AdModule presenters and EventBus. Before the parent
 * inflates the view, the subclass creates presenters, each is attached to this fragment, and the
 * fragment registers with the default EventBus. onDestroyView detaches and destroys the presenters
 * and unregisters before the parent releases the view bindings.
 */
package com.rallerel.master.wifi.wifi.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.sun.common.event.EmptyEvent;
import com.sun.common.mvp.AdModule;
import com.sun.common.mvp.MvpView;
import com.sun.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMvpDialogFragment extends BaseDialogFragment implements MvpView {
    public List<AdModule> presenters;

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        attachPresenters();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        detachPresenters();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    public abstract void createPresenters(List<AdModule> presenterList);

    public final void detachPresenters() {
        if (presenters != null) {
            // Takes items from the front until the list is empty, so the list ends empty and the
            // next attachPresenters starts from scratch.
            while (!presenters.isEmpty()) {
                AdModule p = presenters.get(0);
                p.detachView();
                p.destroy();
                presenters.remove(0);
            }
        }
    }

    public final void attachPresenters() {

        if (presenters == null) {
            presenters = new ArrayList<>();
        }

        // The subclass adds its presenters to the passed list; each one is then attached to this
        // view.
        createPresenters(presenters);

        if (presenters != null) {
            for (AdModule p : presenters) {
                p.attachView(this);
            }
        }
    }

    // 空的订阅方法，供事件总线注册使用
    @Subscribe
    public void empty(EmptyEvent event) {

    }
}
