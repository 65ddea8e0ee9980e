package com.sun.common.mvp;

import android.content.Context;

/**
 * Presenter base: every presenter extends it. The host attaches itself as the view before its
 * hooks run and detaches, then destroys, the presenter when its view goes.
 */
public class AdModule<V> {
    public Context context;
    private MvpView view;

    public AdModule(Context context) {
        this.context = context;
    }

    public void attachView(MvpView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void destroy() {
    }

    @SuppressWarnings("unchecked")
    public V getView() {
        return (V) view;
    }
}
