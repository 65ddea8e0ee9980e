package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the push SDK's message: the custom text, the extra key-value pairs, the
 * notification builder id and the raw JSON it came as.
 */
public class UMessage {
    public String custom;
    public Map<String, String> extra = new HashMap<>();
    public int builder_id;
    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw;
    }

    public JSONObject getRaw() {
        return raw;
    }
}
