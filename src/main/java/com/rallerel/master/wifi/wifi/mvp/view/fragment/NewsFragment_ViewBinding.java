/*
 * Binds the channel-tab list and feed container of NewsFragment from the root view by resource id.
 * unbind clears both references and throws if it is called a second time.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.almighty.wifi.R;
import com.sun.common.binding.ViewBinder;

public class NewsFragment_ViewBinding implements Unbinder {
    public NewsFragment target;

    @UiThread
    public NewsFragment_ViewBinding(NewsFragment newsFragment, View view) {
        this.target = newsFragment;
        newsFragment.rvType = ViewBinder.findRequiredViewAsType(view, R.id.qu, "field 'rvType'", RecyclerView.class);
        newsFragment.containerNews = ViewBinder.findRequiredViewAsType(view, R.id.ds, "field 'containerNews'", RelativeLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        NewsFragment newsFragment = this.target;
        // A null target means unbind has already run for this binding.
        if (newsFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Both fields are nulled so the fragment no longer holds the destroyed view tree.
        newsFragment.rvType = null;
        newsFragment.containerNews = null;
    }
}
