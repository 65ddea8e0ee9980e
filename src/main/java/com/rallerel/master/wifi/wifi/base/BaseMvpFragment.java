/*
 * Fragment base that adds AdModule presenters, back-stack navigation and thread-aware toasts. The
 * subclass creates presenters, which are attached before the parent builds the view, and they are
 * detached and destroyed before the parent tears it down. When the host is a BsMvpAct, the pop
 * methods update its currentFragment and then pop the fragment manager's back stack.
 * exitCurrentPage pops one level when the stack has entries and otherwise finishes the activity.
 */
package com.rallerel.master.wifi.wifi.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.money.common.utils.thread.ThreadPool;
import org.greenrobot.eventbus.Subscribe;
import com.sun.common.event.EmptyEvent;
import com.sun.common.mvp.AdModule;
import com.sun.common.mvp.MvpView;
import com.sun.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMvpFragment extends BaseFragment implements MvpView {
    public List<AdModule> presenters;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Runs first, so presenters are attached before views are bound and before the parent
        // calls initWidgets and initDataAndEvents.
        attachPresenters();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public abstract void createPresenters(List<AdModule> presenterList);

    public final void attachPresenters() {

        if (presenters == null) {
            presenters = new ArrayList<>();
        }

        // The list is empty here after any earlier detach, so the subclass's additions are the
        // full set that gets attached.
        createPresenters(presenters);

        if (presenters != null) {
            for (AdModule p : presenters) {
                p.attachView(this);
            }
        }
    }

    @Override
    public void onDestroyView() {
        detachPresenters();
        super.onDestroyView();
    }

    public final void detachPresenters() {
        if (presenters != null) {
            while (!presenters.isEmpty()) {
                AdModule p = presenters.get(0);
                p.detachView();
                p.destroy();
                presenters.remove(0);
            }
        }
    }

    /**
     * Any failure, such as no fragment manager once detached, is printed and reported as zero,
     * which makes exitCurrentPage finish the activity.
     */
    public int getBackStackCount() {
        int count = 0;
        try {
            count = getFragmentManager().getBackStackEntryCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public void popToPrevious() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        // Errors in this block are swallowed, so the back stack still pops below.
        try {
            FragmentActivity activity = getActivity();
            if (activity instanceof BsMvpAct) {
                List<Fragment> fs = fragmentManager.getFragments();
                int size = fs.size();
                // With fragments [A, B, C], size is 3 and index 1 picks B, the one below the top.
                if (size >= 2) {
                    ((BsMvpAct) activity).currentFragment = (BaseMvpFragment) fs.get(size - 2);
                }
            }
        } catch (Exception e) {

        }
        fragmentManager.popBackStackImmediate();
    }


    public void popToRoot() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        try {
            FragmentActivity activity = getActivity();
            if (activity instanceof BsMvpAct) {
                List<Fragment> fs = fragmentManager.getFragments();
                int size = fs.size();
                // The activity names its root page; in the launcher the tab pages come first in
                // the manager, and the root is the tab on screen.
                if (size >= 1) {
                    ((BsMvpAct) activity).currentFragment = ((BsMvpAct) activity).getRootFragment();
                }
            }
        } catch (Exception e) {
        }

        // Pops one entry at a time until the count is zero; with three entries the loop runs three
        // times.
        while (fragmentManager.getBackStackEntryCount() != 0) {
            fragmentManager.popBackStackImmediate();
        }
    }

    public void exitCurrentPage() {
        int backStackCount = getBackStackCount();
        // A count of zero, including the error case, closes the whole activity instead of popping.
        if (backStackCount > 0) {
            popToPrevious();
        } else {
            Activity activity = getActivity();
            // Skips a missing or already finishing activity, so finish is not called twice.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.finish();
        }
    }

    public void showToast(final String msg) {
        // On the main thread the toast shows at once; from any other thread it is posted to the UI
        // thread through ThreadPool.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtils.show(msg);
        } else {
            ThreadPool.runUITask(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(msg);
                }
            });
        }
    }

    // 空的订阅方法，供事件总线注册使用
    @Subscribe
    public void empty(EmptyEvent event) {

    }

    /**
     * Returns false here; subclasses may override it.
     */
    public boolean shouldInterceptBack() {
        return false;
    }
}
