package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the Kuaishou content SDK's feed entry (an outside content service); the stand-in
 * loader never delivers one.
 */
public interface KsEntryElement {

    int getEntryViewType();

    void setEnableSlideAutoOpen(boolean enable);

    View getEntryView(Context context, OnFeedClickListener listener);

    /**
     * A tap on the entry.
     */
    interface OnFeedClickListener {

        void handleFeedClick(@EntranceType int entranceType, int position, View view);
    }

    /**
     * The kind of entry that was tapped.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface EntranceType {
    }
}
