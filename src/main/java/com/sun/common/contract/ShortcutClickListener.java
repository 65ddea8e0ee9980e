package com.sun.common.contract;

import com.sun.common.mvp.MvpView;

/**
 * View of GiftBoxPresenter: shows or hides the gift box icon.
 */
public interface ShortcutClickListener extends MvpView {

    void setGiftBoxVisible(boolean visible);
}
