package com.sun.common.node;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.cleaner.util.AppFileItem;
import com.sun.common.applist.AppListManager;

import java.util.List;

/**
 * A row of the clean and process lists: a group (level 0) or an item (level 1). The screens name
 * the same things differently, so the text, type and loading fields come under each of their
 * names; the row shows the first non-empty text and spins while either loading flag is set.
 */
public class JunkNode extends AppListManager {
    public String name;
    public String title;
    public String label;
    public String appName;
    public String groupName;
    public String tip;

    public int type;
    public int category;
    public int typeId;
    public int groupId;
    public int viewType;

    /** Bytes of an item. */
    public double size;
    /** Bytes summed over a group's items. */
    public long totalSize;
    public String path;
    public Drawable icon;
    public List<AppFileItem> files;

    public boolean loading;
    public boolean isLoading;
    public boolean enabled = true;

    public JunkNode(String name, int level) {
        super(level);
        this.name = name;
    }

    /** Sets type, category, typeId and groupId. */
    public void setType(int type) {
        this.type = type;
        this.category = type;
        this.typeId = type;
        this.groupId = type;
    }

    /** The first non-empty of name, title, label, appName, groupName and tip. */
    public String getText() {
        for (String text : new String[]{name, title, label, appName, groupName, tip}) {
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
        }
        return "";
    }

    /** The group total when there is one, else the item size. */
    public double getShownSize() {
        return totalSize > 0 ? totalSize : size;
    }

    public boolean isBusy() {
        return loading || isLoading;
    }
}
