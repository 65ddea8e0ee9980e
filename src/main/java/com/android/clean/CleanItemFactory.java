/*
 * Builds the top-level junk category nodes for cleaning. Each getter makes a new JunkNode that is
 * enabled and unchecked, uses one label as both name and title, and sets type and groupId to the
 * same number: 1 cache, 2 ad junk, 3 residual, 4 install package, 5 large file, 6 memory. Every
 * getter except the cache one also stores its node in a public field, replacing the node from any
 * earlier call. getInstance hands out one lazily created instance.
 */
package com.android.clean;

import com.android.contract.CleanItemProvider;
import com.sun.common.node.JunkNode;

/**
 * 构建清理项的工厂类
 */
public class CleanItemFactory implements CleanItemProvider {
    public static CleanItemFactory instance = null;

    public static CleanItemFactory getInstance() {
        if (instance == null) {
            // Locks on CleanSettings.class, the same monitor CleanSettings.getInstance uses, so
            // first creation of either singleton waits on the other.
            synchronized (CleanSettings.class) {
                if (instance == null) {
                    instance = new CleanItemFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Each field is null until its getter runs, then holds the node from the latest call.
     */
    public JunkNode adJunk;
    public JunkNode residualFile;
    public JunkNode memoryJunk;
    public JunkNode apkFile;
    public JunkNode largeFile;

    @Override
    public JunkNode getCacheItem() {
        // Not kept in a field, so each call's node is reachable only through the return value.
        JunkNode groupItem = new JunkNode("缓存文件", 0);
        groupItem.enabled = true;
        groupItem.title = "缓存文件";
        groupItem.setChecked(false);
        groupItem.setType(1);
        groupItem.groupId = 1;
        return groupItem;
    }

    @Override
    public JunkNode getAdJunkItem() {
        adJunk = new JunkNode("广告垃圾", 0);
        adJunk.enabled = true;
        adJunk.setChecked(false);
        adJunk.title = "广告垃圾";
        adJunk.setType(2);
        adJunk.groupId = 2;
        return adJunk;

    }

    @Override
    public JunkNode getResidualFileItem() {
        residualFile = new JunkNode("残留文件", 0);
        residualFile.enabled = true;
        residualFile.title = "残留文件";
        residualFile.setChecked(false);
        residualFile.setType(3);
        residualFile.groupId = 3;
        return residualFile;
    }

    @Override
    public JunkNode getLargeFileItem() {
        largeFile = new JunkNode("大文件", 0);
        largeFile.enabled = true;
        largeFile.title = "大文件";
        largeFile.setChecked(false);
        largeFile.setType(5);
        largeFile.groupId = 5;
        return largeFile;
    }

    @Override
    public JunkNode getApkItem() {
        apkFile = new JunkNode("安装包", 0);
        apkFile.enabled = true;
        apkFile.title = "安装包";
        apkFile.setChecked(false);
        apkFile.setType(4);
        apkFile.groupId = 4;
        return apkFile;
    }

    @Override
    public JunkNode getMemoryJunkItem() {
        memoryJunk = new JunkNode("内存垃圾", 0);
        memoryJunk.enabled = true;
        memoryJunk.title = "内存垃圾";
        memoryJunk.setChecked(false);
        memoryJunk.setType(6);
        memoryJunk.groupId = 6;
        return memoryJunk;
    }


}
