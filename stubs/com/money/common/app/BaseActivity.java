package com.money.common.app;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the maker's common base activity: a plain FragmentActivity, which is all its
 * subclass uses.
 */
public class BaseActivity extends FragmentActivity {
}
