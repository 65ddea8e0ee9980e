package com.sun.common.contract;

import com.sun.common.mvp.MvpView;

/**
 * View of FunctionDataProvider: the home page's junk banner, settings red dot and function items.
 */
public interface PermissionStateListener extends MvpView {

    void updateCleanBanner(boolean accepted, boolean needStatic);

    void setRedDotVisible(boolean show);

    void refreshFunctionItems(boolean isVisibleToUser);
}
