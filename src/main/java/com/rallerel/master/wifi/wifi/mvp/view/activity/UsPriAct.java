/*
 * Shows a document page whose title and text come from getDocument. Subclasses override
 * getDocument to show another document with the same layout and close button, and start or open
 * launch the given page class.
 */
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
 * User agreement page: shows the user agreement text.
 */
public class UsPriAct extends BsMvpAct {

    public static void start(Context context) {
        open(context, UsPriAct.class);
    }

    static void open(Context context, Class<? extends UsPriAct> page) {
        Intent intent = new Intent(context, page);
        // Starting from a context that is not an activity needs a new task; started from an
        // activity, the page joins that activity's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The title and the text of the document shown. */
    public int[] getDocument() {
        // Index 0 is the title and index 1 the text; initView reads both, so overrides must keep
        // that order.
        return new int[]{R.string.home_user_agreement_title, R.string.home_user_agreement_text};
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
        ((TextView) findViewById(R.id.yo)).setText(getDocument()[0]);
        ((TextView) findViewById(R.id.home_document_text)).setText(getDocument()[1]);
        // The close view only finishes the page and sets no result.
        findViewById(R.id.i3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
