/*
 * Serializable base whose toString renders the object's fields as JSON using Gson.
 */
package com.rallerel.master.wifi.wifi.base;

import com.google.gson.Gson;

import java.io.Serializable;

public class BaseEntity implements Serializable {
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
