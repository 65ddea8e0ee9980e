package com.android.contract;

import com.sun.common.node.JunkNode;

/**
 * Builds the two file groups of the deep clean screen: large files 5 and install packages 4.
 */
public interface CleanGroupProvider {

    JunkNode getLargeFileItem();

    JunkNode getInstallPackageItem();
}
