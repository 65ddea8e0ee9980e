package com.android.contract;

import com.sun.common.node.JunkNode;

/**
 * Builds the root item of a junk-cache list.
 */
public interface JunkCacheProvider {

    JunkNode getJunkCacheItem();
}
