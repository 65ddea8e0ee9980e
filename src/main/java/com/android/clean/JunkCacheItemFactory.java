package com.android.clean;

import com.android.contract.JunkCacheProvider;
import com.android.model.CleanItem;

/**
 * Returns a new item on each call. Unlike the groups, it starts checked, with typeId 10003.
 */
public class JunkCacheItemFactory implements JunkCacheProvider {
    @Override
    public CleanItem getJunkCacheItem() {
        CleanItem item = new CleanItem("垃圾缓存", 0);
        item.title = "垃圾缓存";
        item.enabled = true;
        item.setChecked(true);
        item.typeId = 10003;
        return item;
    }
}
