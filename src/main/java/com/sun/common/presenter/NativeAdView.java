package com.sun.common.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.support.v4.app.FragmentActivity;

import com.sun.common.app.TaskRunner;
import com.sun.common.contract.CoolingCallback;
import com.sun.common.mvp.AdModule;

/**
 * Temperature presenter (view: CoolingCallback): reads the phone temperature from the last
 * battery broadcast.
 */
public class NativeAdView extends AdModule<CoolingCallback> {

    /**
     * Shown when the battery broadcast carries no temperature.
     */
    public static final String DEFAULT_TEMPERATURE = "28";

    public NativeAdView(FragmentActivity activity) {
        super(activity);
    }

    /**
     * Never empty: index 0 is the battery temperature in whole degrees Celsius (the broadcast
     * gives tenths), or DEFAULT_TEMPERATURE when it cannot be read.
     */
    public String[] getTemperatures() {
        Context ctx = context != null ? context.getApplicationContext() : TaskRunner.getContext();
        Intent battery = null;
        try {
            // A null receiver only returns the sticky broadcast; nothing stays registered.
            battery = ctx.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (RuntimeException e) {
            battery = null;
        }
        if (battery == null || !battery.hasExtra(BatteryManager.EXTRA_TEMPERATURE)) {
            return new String[]{DEFAULT_TEMPERATURE};
        }
        int tenths = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        return new String[]{String.valueOf(tenths / 10)};
    }
}
