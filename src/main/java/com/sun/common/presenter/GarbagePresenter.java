package com.sun.common.presenter;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.android.clean.CleanItemFactory;
import com.sun.common.node.JunkNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Junk clean presenter: the six junk groups (cache 1, ad 2, uninstall 3, apk 4, big file 5,
 * app memory 6), each new and loading, and the scan line naming the installed packages while
 * the scan runs.
 */
public class GarbagePresenter extends ScanningPresenter {

    public GarbagePresenter(Context context) {
        super(context);
    }

    @Override
    List<String> scanNames() {
        List<String> names = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return names;
    }

    public JunkNode getCacheGroup() {
        return loading(CleanItemFactory.getInstance().getCacheItem());
    }

    public JunkNode getAdGroup() {
        return loading(CleanItemFactory.getInstance().getAdJunkItem());
    }

    public JunkNode getUninstallGroup() {
        return loading(CleanItemFactory.getInstance().getResidualFileItem());
    }

    public JunkNode getApkGroup() {
        return loading(CleanItemFactory.getInstance().getApkItem());
    }

    public JunkNode getBigFileGroup() {
        return loading(CleanItemFactory.getInstance().getLargeFileItem());
    }

    public JunkNode getAppGroup() {
        return loading(CleanItemFactory.getInstance().getMemoryJunkItem());
    }

    private static JunkNode loading(JunkNode group) {
        group.loading = true;
        return group;
    }
}
