package com.sun.common.binding;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener of the generated bindings; each binding overrides one of the two hooks.
 */
public class DebouncingClickListener extends DebouncingOnClickListener {
    @Override
    public void doClick(View v) {
        onDebouncedClick(v);
    }

    public void onDebouncedClick(View v) {
    }
}
