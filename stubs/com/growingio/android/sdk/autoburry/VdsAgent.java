/*
 * Hooks for clicks, checks, visibility, toasts, dialogs, fragment replaces and broadcasts; each
 * body is empty, so every call does nothing.
 */
package com.growingio.android.sdk.autoburry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

/**
 * Stand-in for the GrowingIO analytics agent: the app calls these hooks after it has done the
 * thing itself, so they do nothing.
 */
public class VdsAgent {
    public static void onClick(Object listener, View view) {
    }

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean checked) {
    }

    public static void onSetViewVisibility(View view, int visibility) {
    }

    public static void showToast(Toast toast) {
    }

    public static void showDialogFragment(DialogFragment dialog, FragmentManager manager, String tag) {
    }

    public static void onFragmentTransactionReplace(FragmentTransaction transaction, int containerId,
                                                    Fragment fragment, FragmentTransaction result) {
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
    }
}
