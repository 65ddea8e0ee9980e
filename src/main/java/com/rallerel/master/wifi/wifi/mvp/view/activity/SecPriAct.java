package com.rallerel.master.wifi.wifi.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.base.BsMvpAct;
import com.sun.common.mvp.AdModule;

import java.util.List;

/**
 * Privacy policy page: shows the privacy policy text.
 */
public class SecPriAct extends BsMvpAct {

    public static void start(Context context) {
        Intent intent = new Intent(context, SecPriAct.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity_document;
    }

    @Override
    public void addAdProviders(List<AdModule> presenterList) {

    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.yo)).setText(R.string.home_privacy_policy_title);
        ((TextView) findViewById(R.id.home_document_text)).setText(R.string.home_privacy_policy_text);
        findViewById(R.id.i3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
