/*
 * A dialog-style page that offers to open the wallpaper page. initView logs its display, and
 * jumpPmsPage handles both buttons: xm logs the click and starts WallPreAct, while ij just closes.
 * launch starts it from any Context.
 */
package com.rallerel.master.wifi.wifi.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.base.BsMvpAct;
import com.sun.common.mvp.AdModule;
import com.sun.common.stats.StatsTracker;

import java.util.List;

public class WallGuDiaAct extends BsMvpAct {

    @Override
    public int getLayoutId() {
        return R.layout.bt;
    }

    @Override
    public void addAdProviders(List<AdModule> presenterList) {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        StatsTracker.logEvent("DwallpaperPopupShow");

    }

    public void jumpPmsPage(View view) {
        // Clicks from any other view id fall through with no effect.
        switch (view.getId()) {
            case R.id.xm:
                StatsTracker.logEvent("DwallpaperPopupActBtnClick");
                // The application context is not an activity, so starting from it needs
                // FLAG_ACTIVITY_NEW_TASK. SINGLE_TOP reuses a WallPreAct that is already on top.
                startActivity(new Intent(this.getApplicationContext(), WallPreAct.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
                break;
            case R.id.ij:
                finish();
                break;
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, WallGuDiaAct.class);
        // NEW_TASK lets callers pass a non-activity Context such as a service or the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
