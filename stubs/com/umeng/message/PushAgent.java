package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the push SDK's agent: there is no push service, so registering does nothing and
 * never calls back.
 */
public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void register(IUmengRegisterCallback callback) {
    }
}
