package com.kwad.sdk.api;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the Kuaishou content SDK's short-video page (an outside content service). The
 * service is not reached: its fragment is a placeholder and no listener is ever called.
 */
public class KsContentPage {
    private final Fragment fragment = new PlaceholderFragment();

    public Fragment getFragment() {
        return fragment;
    }

    public void setPageListener(PageListener listener) {
    }

    public void setVideoListener(VideoListener listener) {
    }

    public void setAddSubEnable(boolean enable) {
    }

    public void addPageLoadListener(OnPageLoadListener listener) {
    }

    /**
     * One item of the page.
     */
    public static class ContentItem {
        public int position;
    }

    /**
     * Page moves.
     */
    public interface PageListener {

        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    /**
     * Video playback.
     */
    public interface VideoListener {

        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    /**
     * Page loading.
     */
    public interface OnPageLoadListener {

        void onLoadError(KsContentPage page);

        void onLoadStart(KsContentPage page, int count);

        void onLoadFinish(KsContentPage page, int count);
    }

    /**
     * The page's content: a notice that the short-video service is not connected.
     */
    public static class PlaceholderFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView placeholder = new TextView(inflater.getContext());
            placeholder.setText("短视频：内容服务未接入");
            placeholder.setTextColor(Color.DKGRAY);
            placeholder.setTextSize(16);
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setBackgroundColor(Color.WHITE);
            return placeholder;
        }
    }
}
