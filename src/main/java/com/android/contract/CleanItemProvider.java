package com.android.contract;

import com.sun.common.node.JunkNode;

/**
 * Builds the six junk groups of the clean screen: cache 1, ad 2, residual 3, apk 4, large 5,
 * memory 6.
 */
public interface CleanItemProvider {

    JunkNode getCacheItem();

    JunkNode getAdJunkItem();

    JunkNode getResidualFileItem();

    JunkNode getLargeFileItem();

    JunkNode getApkItem();

    JunkNode getMemoryJunkItem();
}
