package com.rallerel.master.wifi.wifi.mvp.contract;

import android.arch.lifecycle.Lifecycle;

import com.sun.common.lifecycle.LifecycleObserver;
import com.sun.common.lifecycle.OnLifecycleEvent;

public interface IFullscreenAdProviderContract$Presenter extends LifecycleObserver{
    /**
     * Only ON_DESTROY is observed; this contract has no resume hook.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy();
}
