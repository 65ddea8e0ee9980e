package com.rallerel.master.wifi.wifi.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.MotionEvent;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.base.BsMvpAct;
import com.sun.common.mvp.AdModule;
import com.sun.common.stats.StatsTracker;

import java.util.List;

/**
 * Translucent guide shown over the ROM's permission editor; the looping animation is set in its
 * layout, and a touch anywhere closes it.
 */
public class PmsGuAct extends BsMvpAct {
    public static final String KEY_ENTRANCE = "entrance";

    /** Called a moment after a settings page was opened, so the activity may be gone by then. */
    public static void launch(Activity activity, String entrance) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, PmsGuAct.class);
        intent.putExtra(KEY_ENTRANCE, entrance);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.permission_rom_guide;
    }

    @Override
    public void addAdProviders(List<AdModule> presenterList) {
    }

    @Override
    public void initView() {
        StatsTracker.track("guideAnimationShow", new String[]{"permissionguideEntrance", getIntent().getStringExtra(KEY_ENTRANCE), "phoneBrand", Build.MANUFACTURER.toLowerCase()});
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
