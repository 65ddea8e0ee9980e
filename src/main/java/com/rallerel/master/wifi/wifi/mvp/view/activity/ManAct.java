/*
 * Launcher activity that builds the four tab pages, keeps all of them alive in a ViewPager and
 * links each tab label to its page. Screens push their pages into fl_page through BsMvpAct, and a
 * back-stack listener hides the tab bar while any page is pushed. The page the pager shows is the
 * root page, which gets back when nothing is pushed. Back on the root goes to the news page first,
 * then opens ExitAppAdActivity and finishes. The agreement dialog is shown when no agreement
 * record is stored.
 */
package com.rallerel.master.wifi.wifi.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.base.BaseMvpFragment;
import com.rallerel.master.wifi.wifi.base.BsMvpAct;
import com.rallerel.master.wifi.wifi.mvp.view.fragment.ContentAllianceFragment;
import com.rallerel.master.wifi.wifi.mvp.view.fragment.MainPageFragment;
import com.rallerel.master.wifi.wifi.mvp.view.fragment.NewsFragment;
import com.rallerel.master.wifi.wifi.mvp.view.fragment.UserAgreementPrivacyFragment;
import com.rallerel.master.wifi.wifi.mvp.view.fragment.WifiHomeFragment;
import com.sun.common.mvp.AdModule;
import com.sun.common.settings.SettingsStore;

import java.util.List;

/**
 * The launcher: four tabs (Wi-Fi home, home, news, short video) under a page container into
 * which the screens push their pages. First run shows the user agreement.
 */
public class ManAct extends BsMvpAct {
    public static String pageTag;
    public static String currentPage;
    public static String pageEntrance;

    /**
     * The order matches tabs and the pager positions: label i selects page i.
     */
    private static final int[] TAB_IDS = {R.id.tab_wifi, R.id.tab_home, R.id.tab_news, R.id.tab_video};

    public ViewPager viewPager;
    public Fragment[] tabs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void addAdProviders(List<AdModule> presenterList) {
    }

    @Override
    public int getContainerId() {
        return R.id.fl_page;
    }

    @Override
    public void initView() {
        // The news and video pages get their indexes here, before the pager adds them.
        NewsFragment news = NewsFragment.newInstance();
        news.setTypeIndex(2);
        news.setSubTypeIndex(0);
        ContentAllianceFragment video = ContentAllianceFragment.newInstance();
        video.setTabPosition(3);
        video.setPageIndex(3);
        // The Wi-Fi home page takes the style passed in the launching intent, or 0 when it is
        // absent.
        tabs = new Fragment[]{
                WifiHomeFragment.newInstance(getIntent().getIntExtra(WifiHomeFragment.KEY_S_S_STYLE, 0)),
                new MainPageFragment(), news, video};
        viewPager = findViewById(R.id.vp);
        // A limit of 4 on each side covers all four tabs, so switching tabs never destroys and
        // rebuilds a page.
        viewPager.setOffscreenPageLimit(tabs.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a restore, the manager returns the fragment it already holds instead of
                // calling getItem. Storing it here keeps getRootFragment and onRootBack working on
                // the attached instance, not the fresh one built in initView.
                tabs[position] = (Fragment) super.instantiateItem(container, position);
                return tabs[position];
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int position = i;
            // position is copied into a final local, so each listener keeps its own index.
            findViewById(TAB_IDS[i]).setOnClickListener(v -> viewPager.setCurrentItem(position));
        }
        // The tabs stay out of sight and out of reach while a page is pushed over them.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> findViewById(R.id.ll_tabs).setVisibility(
                getSupportFragmentManager().getBackStackEntryCount() > 0 ? View.INVISIBLE : View.VISIBLE));
        // The pager starts at 0 without calling onPageSelected, so this marks the first label and
        // sets currentFragment.
        selectTab(0);
        // An empty agreement record, as on first run, shows the agreement dialog.
        if (TextUtils.isEmpty(SettingsStore.getAgreeRecord())) {
            UserAgreementPrivacyFragment.newInstance(false).show(getSupportFragmentManager(), "agreement");
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The restored pager position may not be 0, so the labels and currentFragment follow it.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((TextView) findViewById(TAB_IDS[i])).setSelected(i == position);
        }
        // Changing tabs under a pushed page leaves currentFragment on that page.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            currentFragment = getRootFragment();
        }
    }

    @Override
    public BaseMvpFragment getRootFragment() {
        Fragment tab = tabs[viewPager.getCurrentItem()];
        // Null for a tab that is not a BaseMvpFragment, so back skips the interception check for
        // it.
        return tab instanceof BaseMvpFragment ? (BaseMvpFragment) tab : null;
    }

    @Override
    public void onRootBack() {
        Fragment tab = tabs[viewPager.getCurrentItem()];
        // isAdded keeps back away from a news page that is not attached yet; onKeyBack returning
        // true means the page handled back itself.
        if (tab instanceof NewsFragment && tab.isAdded()
                && ((NewsFragment) tab).onKeyBack(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
            return;
        }
        // Leaving goes through ExitAppAdActivity, and finishing this activity stops back from
        // returning to it.
        startActivity(new Intent(this, ExitAppAdActivity.class));
        finish();
    }
}
