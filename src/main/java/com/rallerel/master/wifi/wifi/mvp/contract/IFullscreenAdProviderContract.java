/*
 * The fullscreen ad presenter observes a lifecycle it is added to and is called only on destroy,
 * never on resume.
 */
package com.rallerel.master.wifi.wifi.mvp.contract;

import android.arch.lifecycle.Lifecycle;

import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

public interface IFullscreenAdProviderContract {

    interface Presenter extends LifecycleObserver{
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onDestroy();
    }
}
