package com.ui;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's interstitial activity (an outside ad service); never started.
 */
public class Asa extends Activity {
}
