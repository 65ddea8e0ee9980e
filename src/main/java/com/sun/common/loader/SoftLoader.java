package com.sun.common.loader;

import android.content.Context;

import com.rallerel.master.wifi.wifi.bean.softwaremanagement.SoftInfo;
import com.sun.common.presenter.SoftInfoPresenter;

import java.util.List;

/**
 * Presenter of the size, frequency and battery tabs: the same shared list and selection as
 * SoftInfoPresenter, handed out by last use or by size. These tabs never load; the date tab does.
 */
public class SoftLoader extends SoftInfoPresenter {

    public SoftLoader(Context context) {
        super(context);
    }

    /** Most recently used first. */
    @Override
    public List<SoftInfo> getSoftList() {
        return appManager.getAppsSortedByLastUsed();
    }

    /** Largest first. */
    public List<SoftInfo> getSoftListBySize() {
        return appManager.getAppsSortedBySize();
    }
}
