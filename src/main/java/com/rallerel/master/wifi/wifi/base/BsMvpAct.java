/*
 * Base for the app's activities. onCreate sets the layout, binds views, lets the subclass fill
 * presenters and attaches each presenter to this view, then calls initView last so the subclass
 * finds its views and presenters ready. Pages pushed with switchFragment or its aliases go into
 * getContainerId as one back-stack entry each. A back-stack listener then recomputes
 * currentFragment from the topmost visible page, falling back to getRootFragment. Back first asks
 * currentFragment to consume it, then pops, then calls onRootBack.
 */
package com.rallerel.master.wifi.wifi.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sun.common.mvp.AdModule;
import com.sun.common.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base activity: sets its layout, binds views, attaches its presenters and pushes pages over its
 * content as back-stack entries. Back goes to the current page first, then pops, then leaves.
 */
public abstract class BsMvpAct extends FragmentActivity implements MvpView {
    /**
     * The page that gets back first; when it is null, back goes straight to popping or to
     * onRootBack.
     */
    public BaseMvpFragment currentFragment;
    public List<AdModule> presenters = new ArrayList<>();
    private Unbinder unbinder;
    /**
     * Back-stack size at the last change, compared with the new size to tell a pop (the count
     * falls) from a push.
     */
    private int backStackCount;

    public abstract int getLayoutId();

    public abstract void addAdProviders(List<AdModule> presenterList);

    public abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        addAdProviders(presenters);
        for (AdModule p : presenters) {
            p.attachView(this);
        }
        // Added before initView, so pages pushed from there are tracked too.
        getSupportFragmentManager().addOnBackStackChangedListener(this::onBackStackChanged);
        initView();
    }

    /** The view that pushed pages go into. */
    public int getContainerId() {
        return android.R.id.content;
    }

    /** The page under every pushed page; null when there is none. */
    public BaseMvpFragment getRootFragment() {
        return null;
    }

    /** Hides from (when given) and pushes to over it as one back-stack entry. */
    public void switchFragment(Fragment from, Fragment to) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (from != null) {
            // The hidden page is marked not visible; onBackStackChanged marks it visible again
            // when a pop uncovers it.
            from.setUserVisibleHint(false);
            transaction.hide(from);
        }
        transaction.add(getContainerId(), to);
        transaction.addToBackStack(to.getClass().getName());
        // Lets a push made after onSaveInstanceState go through instead of throwing, at the cost
        // of losing that page if the activity is restored.
        transaction.commitAllowingStateLoss();
        if (to instanceof BaseMvpFragment) {
            // Set at once because the transaction runs later; onBackStackChanged confirms or
            // replaces it when the transaction runs.
            currentFragment = (BaseMvpFragment) to;
        }
    }

    public void replaceFragment(Fragment from, Fragment to) {
        switchFragment(from, to);
    }

    public void addFragment(Fragment from, Fragment to) {
        switchFragment(from, to);
    }

    public void startFragment(Fragment from, Fragment to) {
        switchFragment(from, to);
    }

    public void openFragment(Fragment from, Fragment to) {
        switchFragment(from, to);
    }

    private void onBackStackChanged() {
        FragmentManager manager = getSupportFragmentManager();
        int count = manager.getBackStackEntryCount();
        BaseMvpFragment top = null;
        List<Fragment> fragments = manager.getFragments();
        // Walks from the end of the list and takes only visible pages added to the container. For
        // example, with the root, a hidden A and a shown B, it picks B.
        for (int i = fragments.size() - 1; i >= 0 && top == null; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof BaseMvpFragment && f.getId() == getContainerId() && f.isAdded() && !f.isHidden()) {
                top = (BaseMvpFragment) f;
            }
        }
        // With an empty stack the root page takes over, even if a leftover page is still found.
        currentFragment = count > 0 && top != null ? top : getRootFragment();
        // Only on a pop, for example when the count goes from 2 to 1, does the uncovered page
        // become visible again.
        if (count < backStackCount && currentFragment != null) {
            currentFragment.setUserVisibleHint(true);
        }
        backStackCount = count;
    }

    @Override
    public void onBackPressed() {
        // A page that handles back itself stops both the pop and onRootBack.
        if (currentFragment != null && currentFragment.shouldInterceptBack()) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            // The pop runs now, so the listener has already updated currentFragment before the
            // next back press.
            manager.popBackStackImmediate();
        } else {
            onRootBack();
        }
    }

    /** Back with no page pushed. */
    public void onRootBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Each presenter is detached and destroyed, and the list is cleared, before the views are
        // unbound.
        for (AdModule p : presenters) {
            p.detachView();
            p.destroy();
        }
        presenters.clear();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
