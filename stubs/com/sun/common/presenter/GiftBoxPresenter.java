package com.sun.common.presenter;

import android.content.Context;

import com.sun.common.mvp.AdModule;

/**
 * Stand-in for the gift-box (reward) service of the home page (an outside ad service): there is
 * never a gift to show.
 */
public class GiftBoxPresenter extends AdModule<Object> {

    public GiftBoxPresenter(Context context) {
        super(context);
    }

    public boolean hasContent() {
        return false;
    }

    public void onIconClick() {
    }

    public void onDestroy() {
    }
}
