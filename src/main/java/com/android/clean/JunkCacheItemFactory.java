/*
 * Builds one enabled junk-cache node that, unlike the category nodes, starts checked and sets
 * typeId 10003 instead of type and groupId.
 */
package com.android.clean;

import com.android.contract.JunkCacheProvider;
import com.sun.common.node.JunkNode;

public class JunkCacheItemFactory implements JunkCacheProvider {
    @Override
    public JunkNode getJunkCacheItem() {
        JunkNode item = new JunkNode("垃圾缓存", 0);
        item.title = "垃圾缓存";
        item.enabled = true;
        item.setChecked(true);
        item.typeId = 10003;
        return item;
    }
}
