// Stand-in for the native junk-scan library's category bean (com.cleaner.util, a JNI library not served).
package com.cleaner.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native junk-scan library (com.cleaner.util): a named category of one package's
 * junk (cache, ad, other) and its items.
 */
public class AppJunkCategorySets {
    private final String name;
    private final List<AppJunkItem> items = new ArrayList<>();

    public AppJunkCategorySets(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<AppJunkItem> getItems() {
        return items;
    }
}
