package com.rallerel.master.wifi.wifi.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * The Wi-Fi home's sliding panel: the list panel slides up over the network status header.
 */
public class MySlidingUpPanelLayout extends SlidingUpPanelLayout {

    public MySlidingUpPanelLayout(Context context) {
        super(context);
    }

    public MySlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Expands or collapses the panel; nothing happens when it is already in that state.
     */
    public void setExpand(boolean expand) {
        setPanelState(expand ? PanelState.EXPANDED : PanelState.COLLAPSED);
    }
}
