package com.sun.common.contract;

import com.sun.common.mvp.MvpView;

/**
 * View of the software-list presenters. The presenter calls refreshSoftList; a tab overrides
 * either it or refreshData, which it reaches by default.
 */
public interface SoftListView extends MvpView {

    default void refreshData() {
    }

    default void refreshSoftList() {
        refreshData();
    }
}
