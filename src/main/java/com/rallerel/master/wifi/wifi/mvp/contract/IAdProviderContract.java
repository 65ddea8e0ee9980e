/*
 * Makes the ad-provider presenter a lifecycle observer: once added to a lifecycle, its destroy and
 * resume events call onDestroy and onResume.
 */
package com.rallerel.master.wifi.wifi.mvp.contract;

import android.arch.lifecycle.Lifecycle;

import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

public interface IAdProviderContract {

    interface Presenter extends LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onDestroy();

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        void onResume();
    }
}
