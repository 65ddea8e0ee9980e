/*
 * Embeds a Kuaishou (KsAdSDK) content feed as a tab page and records playback statistics. When the
 * widgets are set up, loadContentPage builds a scene, loads the content page, attaches page and
 * video listeners, and then swaps the SDK's fragment into the container. Video resume callbacks
 * start a play-time window in playStartTime. setUserVisibleHint closes that window when the tab is
 * hidden and asks the "ks_video" ad module to show an ad when the tab becomes visible.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.almighty.wifi.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.rallerel.master.wifi.wifi.base.BaseMvpFragment;
import com.rallerel.master.wifi.wifi.mvp.presenter.FullscreenAdProviderPresenter;
import com.sun.common.stats.StatsTracker;
import com.sun.common.adload.AdLoadListener;
import com.sun.common.listener.AdLifecycleListener;
import com.sun.common.ad.AdManager;
import com.sun.common.log.LogUtil;
import com.sun.common.mvp.AdModule;
import com.sun.common.tracker.EventTracker;

import java.util.List;

/**
 * Implements the ad load and lifecycle listener interfaces, so it can report its tab position and
 * page index to the ad code.
 */
public class ContentAllianceFragment extends BaseMvpFragment implements AdLoadListener, AdLifecycleListener {
    private KsContentPage contentPage;
    /**
     * Wall-clock start of the current play-time window in milliseconds; 0 means no window is open.
     */
    private long playStartTime;
    /**
     * Both positions stay at -1 until their setters are called; getTabPosition and getPageIndex
     * return them as they are.
     */
    private int tabPosition = -1;
    private int pageIndex = -1;

    private FullscreenAdProviderPresenter adPresenter;


    /**
     * Attaches an empty argument bundle, so the fragment can be recreated without extra arguments.
     */
    public static ContentAllianceFragment newInstance() {
        Bundle args = new Bundle();
        ContentAllianceFragment fragment = new ContentAllianceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The order matters: contentPage must be assigned before registerListeners and
     * showContentFragment, because both dereference it.
     */
    private void loadContentPage() {
        String posId = "5397000717";
        // The position id is held as a string and parsed to the long that KsScene.Builder expects.
        long contentPosId = Long.parseLong(posId);
        KsScene scene = new KsScene.Builder(contentPosId).build();
        contentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
        registerListeners();
        showContentFragment();
    }


    private void registerListeners() {
        // Each page callback logs the item position and forwards the event name to onPageEvent;
        // only onPageEnter also sends a tracking event.
        contentPage.setPageListener(new KsContentPage.PageListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
                LogUtil.log("ContentPage", "position: " + contentItem.position + "页面Enter");
                onPageEvent(contentItem, "Enter");
                EventTracker.getInstance().trackEvent("ksVideo", "ks_content", "5397000717", 0, "", "", 0.0);
            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {
                LogUtil.log("ContentPage", "position: " + contentItem.position + "页面Leave");
                onPageEvent(contentItem, "Leave");
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {
                LogUtil.log("ContentPage", "position: " + contentItem.position + "页面Pause");
                onPageEvent(contentItem, "Pause");
            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {
                LogUtil.log("ContentPage", "position: " + contentItem.position + "页面Resume");
                onPageEvent(contentItem, "Resume");
            }
        });

        // Each video callback logs and forwards a fixed event name to onVideoEvent; two of them
        // also update statistics.
        contentPage.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                LogUtil.log("ContentPage", "position: " + contentItem.position + "视频PlayCompleted");
                onVideoEvent("PlayCompleted");
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int what, int extra) {
                LogUtil.log("ContentPage", "position: " + contentItem.position + "视频PlayError");
                onVideoEvent("PlayError");

            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                LogUtil.log("ContentPage", "position: " + contentItem.position + "视频PlayPaused");
                onVideoEvent("PlayPaused");
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                LogUtil.log("ContentPage", "position: " + contentItem.position + "视频PlayResume");
                onVideoEvent("PlayResume");
                // Only the first resume after a reset sets the start time, so pause/resume cycles
                // inside one visible period extend the same window. onVideoPlayStart does not set
                // it.
                if (playStartTime == 0) {
                    playStartTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                LogUtil.log("ContentPage", "position: " + contentItem.position + "视频PlayStart");
                onVideoEvent("PlayStart");
                // Counts a play each time a video starts, tagged with the Tab entrance.
                StatsTracker.track("VideoPlayNum", new String[]{"functionEntrance", "Tab"});
            }
        });
    }


    private void onPageEvent(KsContentPage.ContentItem item, String type) {
    }

    private void onVideoEvent(String type) {
    }


    private void showContentFragment() {
        // The SDK supplies the feed as a ready-made support Fragment that is hosted here.
        Fragment ksContentFragment = contentPage.getFragment();
        // The transaction is started on the host activity's fragment manager, not this fragment's
        // child manager.
        FragmentTransaction contentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        FragmentTransaction replaceTransaction = contentTransaction.replace(R.id.kl, ksContentFragment);
        // let GrowingIO track the fragment replacement
        VdsAgent.onFragmentTransactionReplace(contentTransaction, R.id.kl, ksContentFragment, replaceTransaction);
        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after the
        // activity has saved its state, but the replacement may then be lost on restore.
        replaceTransaction.commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.c8;
    }

    @Override
    public void initViews(View fragmentRootLayout) {

    }

    @Override
    public void initWidgets(View fragmentRootLayout) {
        // The content page loads here, during widget setup, rather than in initViews.
        loadContentPage();
    }

    @Override
    public void initDataAndEvents() {
    }

    public void setTabPosition(int position) {
        this.tabPosition = position;
    }

    @Override
    public void createPresenters(List<AdModule> presenters) {
        // The ad module is looked up by the key "ks_video" and registered in the presenter list,
        // which setUserVisibleHint relies on later.
        adPresenter = AdManager.getInstance().getModule("ks_video");
        presenters.add(adPresenter);    }

    @Override
    public void onAdLoad(String adPlatform) {

    }

    @Override
    public void onAdFail(String adPlatform) {

    }

    @Override
    public int getTabPosition() {
        return tabPosition;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.log("ContentPage", "visible: " + isVisibleToUser);
        // When the tab is hidden during an open window, elapsed seconds are reported and the
        // window is reset. For example, 95,400 ms elapsed becomes "95", because integer division
        // truncates.
        if (!isVisibleToUser && playStartTime > 0) {
            StatsTracker.track("VideoPlayTime", new String[]{"functionEntrance",
                    "Tab", "VideoPlayTime",
                    String.valueOf((System.currentTimeMillis() - playStartTime) / 1000)});
            playStartTime = 0;
        }
        // The null check covers visibility hints that arrive before createPresenters has assigned
        // the module.
        if (isVisibleToUser && adPresenter != null) {
            adPresenter.showAd(getActivity(), null);
        }
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
