/*
 * The result-page ad presenter observes a lifecycle; after it is added as an observer, ON_DESTROY
 * calls onDestroy and ON_RESUME calls onResume.
 */
package com.rallerel.master.wifi.wifi.mvp.contract;

import android.arch.lifecycle.Lifecycle;

import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

/**
 * 清理结果页广告展示contract
 */
public interface ICleanResultAdContract {

    interface Presenter extends LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onDestroy();

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        void onResume();
    }
}
