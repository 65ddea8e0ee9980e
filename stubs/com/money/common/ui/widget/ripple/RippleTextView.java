package com.money.common.ui.widget.ripple;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the maker's ripple button widget: a TextView that keeps its ripple mask drawable
 * (no ripple is drawn).
 */
public class RippleTextView extends TextView {
    private int maskRes;

    public RippleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMask(int drawableRes) {
        maskRes = drawableRes;
    }
}
