package com.sun.common.view;

import com.sun.common.model.LockAppInfo;
import com.sun.common.mvp.MvpView;

import java.util.List;

/**
 * View of AppLockRecommendPresenter: the apps offered for locking.
 */
public interface AppLockRecommendView extends MvpView {
    void showApps(List<LockAppInfo> apps);
}
