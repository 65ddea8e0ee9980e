package com.sun.common.presenter;

import android.content.Context;
import android.os.Environment;

import com.android.clean.CleanItemGroupFactory;
import com.sun.common.node.JunkNode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Deep clean presenter: the install-package group (4, from getCacheGroup) and the big-file group
 * (5, from getFileGroup), each new and loading, and the scan line naming the storage folders
 * while the scan runs.
 */
public class JunkScanPresenter extends ScanningPresenter {

    public JunkScanPresenter(Context context) {
        super(context);
    }

    @Override
    List<String> scanNames() {
        List<String> names = new ArrayList<>();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File root = Environment.getExternalStorageDirectory();
            addFolders(root, names);
            addFolders(new File(root, "Android/data"), names);
        }
        return names;
    }

    private static void addFolders(File dir, List<String> names) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                names.add(child.getPath());
            }
        }
    }

    /** The install packages. */
    public JunkNode getCacheGroup() {
        JunkNode group = new CleanItemGroupFactory().getInstallPackageItem();
        group.isLoading = true;
        return group;
    }

    /** The big files. */
    public JunkNode getFileGroup() {
        JunkNode group = new CleanItemGroupFactory().getLargeFileItem();
        group.isLoading = true;
        return group;
    }
}
