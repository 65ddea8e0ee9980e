/*
 * Base for tracked page fragments with dark status bar text and EventBus delivery. onCreateView
 * inflates the subclass layout, binds views, and runs initWidgets, initDataAndEvents and initViews
 * in that order. It then pads the view with id sn under the status bar and registers with the
 * default EventBus; onDestroyView undoes the registration and bindings. A PageTracker, assigned by
 * subclasses, gets onShow and onHide from resume, pause and pager visibility changes. First-show
 * state is read once from SpUtils under the class simple name and then cached.
 */
package com.rallerel.master.wifi.wifi.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.almighty.wifi.R;
import com.gyf.immersionbar.components.SimpleImmersionFragment;
import com.sun.common.statusbar.StatusBarHelper;
import com.sun.common.track.PageTracker;
import com.sun.common.track.TrackedPage;
import org.greenrobot.eventbus.EventBus;
import com.sun.common.util.SpUtils;

public abstract class BaseFragment extends SimpleImmersionFragment implements TrackedPage {
    public Unbinder unbinder;
    public View contentView;
    /**
     * Left null here; once a subclass sets it, visibility callbacks and the release at view
     * teardown are forwarded to it.
     */
    public PageTracker visibilityHelper;
    /**
     * Null until isFirstTime first runs; boxed so that null can mean not yet read.
     */
    public Boolean firstTime;

    @Override
    public void initImmersionBar() {
        StatusBarHelper helper = StatusBarHelper.with(this);
        helper.statusBarDarkFont(true);
        helper.init();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyStatusBarPadding();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, root);
        // May be null when the layout has no view with this id; applyStatusBarPadding then does
        // nothing.
        contentView = root.findViewById(R.id.sn);
        initWidgets(root);
        initDataAndEvents();
        initViews(root);

        applyStatusBarPadding();
        // The guard keeps a recreated view from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return root;
    }

    public abstract int getLayoutId();

    public void initViews(View contentView) {
    }

    public abstract void initWidgets(View contentView);

    public abstract void initDataAndEvents();


    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (visibilityHelper != null) {
            visibilityHelper.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the page the user can see reports hide and show, so off-screen pager pages stay
        // silent across pause and resume.
        if (visibilityHelper != null && getUserVisibleHint()) {
            visibilityHelper.onHide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (visibilityHelper != null && getUserVisibleHint()) {
            visibilityHelper.onShow();
        }
    }

    public final void applyStatusBarPadding() {
        // content 的内容会延伸到状态栏下面
        if (contentView != null) {
            StatusBarHelper.setTitleBar(this, new View[]{contentView});
        }
    }

    public final String getSimpleClassName() {
        return getClass().getSimpleName();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (visibilityHelper != null) {
            if (isVisibleToUser) {
                visibilityHelper.onShow();
            } else {
                visibilityHelper.onHide();
            }
        }
        if (isVisibleToUser) {
            com.sun.common.notifier.PageVisibleNotifier.getInstance().notifyPageVisible();
        }
    }

    /**
     * 判断是否第一次显示
     */
    public boolean isFirstTime() {
        // Read only once per instance: on a first-ever show the stored flag becomes false, but the
        // cached true is kept. Every later call on this instance still returns true, while a new
        // instance reads and returns false.
        if (firstTime == null) {
            firstTime = SpUtils.getInstance().getBoolean(getSimpleClassName(), true);
            if (firstTime) {
                markShown();
            }
        }
        return firstTime;
    }

    /**
     * 显示过后在本地写入记录
     */
    public final void markShown() {
        SpUtils.getInstance().putBoolean(getSimpleClassName(), false);
    }


}
