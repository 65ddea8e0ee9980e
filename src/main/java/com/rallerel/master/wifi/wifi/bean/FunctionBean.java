/*
 * Holds one function entry: an id, a name, an int icon, a description and the ifRed flag. The
 * constructor sets all of them, plain getters and setters follow, and BaseEntity's toString prints
 * them as JSON.
 */
package com.rallerel.master.wifi.wifi.bean;

import com.rallerel.master.wifi.wifi.base.BaseEntity;

public class FunctionBean extends BaseEntity {
    public int functionId;
    public String name;
    public int icon;
    public String desc;
    public boolean ifRed;

    /**
     * Takes every field at once; the class has no no-argument constructor.
     */
    public FunctionBean(int functionId, String name, int icon, String desc, boolean ifRed) {
        this.functionId = functionId;
        this.name = name;
        this.icon = icon;
        this.desc = desc;
        this.ifRed = ifRed;

    }

    public String getDesc() {
        return desc;
    }

    public int getFunctionId() {
        return functionId;
    }

    public int getIcon() {
        return icon;
    }

    public boolean getIfRed() {
        return ifRed;
    }

    public String getName() {
        return name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFunctionId(int functionId) {
        this.functionId = functionId;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setIfRed(boolean ifRed) {
        this.ifRed = ifRed;
    }

    public void setName(String name) {
        this.name = name;
    }
}
