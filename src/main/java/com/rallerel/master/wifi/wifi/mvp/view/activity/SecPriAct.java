package com.rallerel.master.wifi.wifi.mvp.view.activity;

import android.content.Context;

import com.almighty.wifi.R;

/**
 * Privacy policy page: the user agreement page with the privacy policy text.
 */
public class SecPriAct extends UsPriAct {

    public static void start(Context context) {
        open(context, SecPriAct.class);
    }

    @Override
    public int[] getDocument() {
        return new int[]{R.string.home_privacy_policy_title, R.string.home_privacy_policy_text};
    }
}
