/*
 * Builds the large-file and install-package group nodes with the same labels, type and groupId (5
 * and 4) as CleanItemFactory, but keeps no reference: each call returns a new, enabled, unchecked
 * node.
 */
package com.android.clean;

import com.android.contract.CleanGroupProvider;
import com.sun.common.node.JunkNode;

public class CleanItemGroupFactory implements CleanGroupProvider {
    @Override
    public JunkNode getLargeFileItem() {
        JunkNode groupItem = new JunkNode("大文件", 0);
        groupItem.enabled = true;
        groupItem.title = "大文件";
        groupItem.setChecked(false);
        groupItem.setType(5);
        groupItem.groupId = 5;
        return groupItem;
    }

    @Override
    public JunkNode getInstallPackageItem() {
        JunkNode groupItem = new JunkNode("安装包", 0);
        groupItem.enabled = true;
        groupItem.title = "安装包";
        groupItem.setChecked(false);
        groupItem.setType(4);
        groupItem.groupId = 4;
        return groupItem;
    }
}
