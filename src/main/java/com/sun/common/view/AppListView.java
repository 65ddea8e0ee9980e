package com.sun.common.view;

import com.sun.common.model.LockAppInfo;
import com.sun.common.mvp.MvpView;

import java.util.List;

/**
 * View of AppListPresenter: the installed apps with their lock state.
 */
public interface AppListView extends MvpView {
    void showAppList(List<LockAppInfo> appItems);
}
