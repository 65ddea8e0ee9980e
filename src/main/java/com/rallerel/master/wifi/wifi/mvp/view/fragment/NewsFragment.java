/*
 * Hosts a news tab: a horizontal strip of channel tabs above a container that holds one CpuAdView
 * feed for the selected channel. initWidgets reads a stored user id or makes one, builds the
 * channel list, routes tab clicks to loadAd and loads the first channel. It reads rvType and
 * containerNews, so those must already be bound. The pause, resume and destroy callbacks pass on
 * to whichever feed view is current. A change in visibility logs how long the tab was shown and
 * asks the fullscreen-ad presenter to show an ad.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.almighty.wifi.R;
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.rallerel.master.wifi.wifi.base.BaseMvpFragment;
import com.rallerel.master.wifi.wifi.mvp.presenter.FullscreenAdProviderPresenter;
import com.sun.common.listener.AdLifecycleListener;
import com.sun.common.adload.AdLoadListener;
import com.sun.common.ad.AdManager;
import com.sun.common.mvp.AdModule;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sun.common.newsadapter.ChannelTabAdapter;
import com.sun.common.newsmodel.ChannelItem;
import com.sun.common.settings.SettingsStore;
import com.sun.common.stats.StatsTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class NewsFragment extends BaseMvpFragment implements AdLoadListener, AdLifecycleListener {
    public ChannelTabAdapter adapter;
    public CpuAdView adView;

    public RelativeLayout containerNews;
    /**
     * True until the first onResume, which clears it and does not pass the resume on to the feed
     * view.
     */
    public boolean firstResume = true;
    public FullscreenAdProviderPresenter presenter;

    public RecyclerView rvType;
    /**
     * Time in milliseconds when the tab last became visible. It stays 0 until initWidgets sets it,
     * so visibility changes before then log nothing.
     */
    public long showStartTime;
    /**
     * Both indexes stay at -1 until their setters assign a value.
     */
    public int subTypeIndex = -1;
    public int typeIndex = -1;
    /**
     * Id sent with every feed request. It is read from SettingsStore, and when none is stored a
     * new one is generated and saved there.
     */
    public String userId;

    public static NewsFragment newInstance() {
        Bundle args = new Bundle();
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void createPresenters(List<AdModule> adModules) {
        // The presenter is looked up under the "news" key and added to the list the caller
        // supplies.
        this.presenter = AdManager.getInstance().getFullscreenPresenter("news");
        adModules.add(this.presenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cl;
    }

    @Override
    public void initViews(View parent) {
    }

    @Override
    public void initWidgets(View parent) {
        this.userId = SettingsStore.getUserId();
        // A new id is made only when the stored one is null or empty, so an existing id is reused
        // from then on.
        if (TextUtils.isEmpty(this.userId)) {
            // A UUID without dashes is 32 hex characters, and the first 16 are kept. For example,
            // "3f2a9c1e7b6d4a08..." becomes "3f2a9c1e7b6d4a08".
            this.userId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            SettingsStore.saveUserId(this.userId);
        }
        // Each entry pairs the channel id used in the feed request with its tab label. The first
        // entry, 1021, is the channel loaded at start.
        List<ChannelItem> newsChannels = new ArrayList<>();
        newsChannels.add(new ChannelItem(1021, "热点"));
        newsChannels.add(new ChannelItem(1001, "娱乐"));
        newsChannels.add(new ChannelItem(1002, "体育"));
        newsChannels.add(new ChannelItem(1003, "图片"));
        newsChannels.add(new ChannelItem(1005, "手机"));
        newsChannels.add(new ChannelItem(1006, "财经"));
        newsChannels.add(new ChannelItem(1007, "汽车"));
        newsChannels.add(new ChannelItem(1008, "房产"));
        this.adapter = new ChannelTabAdapter(R.layout.d9, newsChannels);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        this.rvType.setLayoutManager(layoutManager);
        // bindToRecyclerView sets the adapter on rvType, which now has a horizontal, non-reversed
        // layout manager.
        this.adapter.bindToRecyclerView(this.rvType);
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap always rebuilds the feed for the tapped channel, even if that channel is
                // already selected.
                NewsFragment.selectChannel(NewsFragment.this, NewsFragment.this.adapter.getItem(position));
            }
        });
        // The feed is requested first. showStartTime is set only after that, which switches on the
        // show-time logging in setUserVisibleHint.
        loadAd(newsChannels.get(0));
        this.showStartTime = System.currentTimeMillis();
    }

    @Override
    public void initDataAndEvents() {
    }

    @Override
    public void onAdLoad(String slotId) {
    }

    @Override
    public void onAdClose(String slotId) {
    }

    @Override
    public int getTypeIndex() {
        return this.typeIndex;
    }

    public void setTypeIndex(int typeIndex) {
        this.typeIndex = typeIndex;
    }

    @Override
    public int getSubTypeIndex() {
        return this.subTypeIndex;
    }

    @Override
    public void onDestroyView() {
        CpuAdView cpuAdView;
        super.onDestroyView();
        // The feed view is used only while the fragment is attached to an activity and a feed
        // exists. Any exception it throws is swallowed, so teardown goes on.
        if (getActivity() != null && (cpuAdView = this.adView) != null) {
            try {
                cpuAdView.onDestroy();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onPause() {
        CpuAdView cpuAdView;
        super.onPause();
        if (getActivity() != null && (cpuAdView = this.adView) != null) {
            try {
                cpuAdView.onPause();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onResume() {
        CpuAdView cpuAdView;
        super.onResume();
        // Only resumes after the first one reach the feed view, under the same
        // attached-and-present check as onPause.
        if (this.firstResume) {
            this.firstResume = false;
        } else if (getActivity() != null && (cpuAdView = this.adView) != null) {
            try {
                cpuAdView.onResume();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible restarts the timer, and becoming hidden logs the elapsed whole seconds.
        // For example, shown at 10,000 ms and hidden at 73,500 ms gives 63,500 / 1000 = 63.
        if (this.showStartTime > 0) {
            if (isVisibleToUser) {
                this.showStartTime = System.currentTimeMillis();
            } else {
                StatsTracker.onEvent("NewsShowTime", new String[]{"functionEntrance", "Tab", "NewsShowTime", String.valueOf((System.currentTimeMillis() - this.showStartTime) / 1000)});
            }
        }
        // Every time the tab becomes visible, the presenter is asked to show its ad. Calls made
        // before createPresenters has set it are skipped.
        if (isVisibleToUser && this.presenter != null) {
            this.presenter.showAd(getActivity(), null);
        }
    }

    /**
     * Static bridge that the tab click listener uses to reach loadAd.
     */
    public static void selectChannel(NewsFragment fragment, ChannelItem item) {
        fragment.loadAd(item);
    }

    /**
     * Each call replaces the feed with a new CpuAdView for the chosen channel; the previous view
     * is destroyed, so lifecycle and back-key calls reach only the current one.
     */
    public final void loadAd(ChannelItem item) {
        // The selected tab is updated before the feed is rebuilt.
        this.adapter.setSelectedChannel(item);
        if (this.adView != null) {
            this.adView.onDestroy();
        }
        // Emptying the container after destroying the old feed leaves room for exactly one feed
        // view.
        this.containerNews.removeAllViews();
        // The request asks for a large landing-page font and light mode, and carries this
        // install's userId.
        CPUWebAdRequestParam requestParam = new CPUWebAdRequestParam.Builder().setLpFontSize(CpuLpFontSize.LARGE).setLpDarkMode(false).setCustomUserId(this.userId).build();
        this.adView = new CpuAdView(getContext(), "YOUR_BAIDU_APP_ID", item.getChannelId(), requestParam);
        // Data is requested before the view is attached. The view is then centred in the container
        // at its own size.
        this.adView.requestData();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.containerNews.addView(this.adView, params);
    }

    public boolean onKeyBack(int keyCode, KeyEvent event) {
        // The feed view gets the back key first. A return of false tells the caller the key was
        // not consumed.
        if (this.adView.onKeyBackDown(keyCode, event)) {
            return true;
        }
        return false;
    }

    public void setSubTypeIndex(int subTypeIndex) {
        this.subTypeIndex = subTypeIndex;
    }
}
