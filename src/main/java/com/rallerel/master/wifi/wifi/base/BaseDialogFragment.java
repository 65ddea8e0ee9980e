/*
 * Base for frameless dialog fragments built from a subclass layout. onCreate sets a no-frame style
 * on the platform theme. onCreateView inflates getLayoutId, binds ButterKnife views to this
 * instance, then calls initWidgets, initViews and initDataAndEvents in that order. onViewCreated
 * drops the dialog title and clears its window background, and onDestroyView releases the view
 * bindings. A per-class first-show flag is kept in SpUtils, keyed by the class simple name.
 */
package com.rallerel.master.wifi.wifi.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sun.common.util.SpUtils;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Set in onCreateView; it stays null if the view was never created, which onDestroyView checks
     * for.
     */
    public Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, root);

        initWidgets(root);
        initViews(root);
        initDataAndEvents();

        return root;
    }

    public abstract int getLayoutId();

    public abstract void initViews(View contentView);

    public abstract void initWidgets(View contentView);

    public abstract void initDataAndEvents();


    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除灰色背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onViewCreated(view, savedInstanceState);
    }


    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }

    /**
     * 判断是否第一次显示
     */
    public boolean isFirstTime() {
        // The stored default is true, and a true read writes false at once, so only the first call
        // ever returns true; a second call, even on the same instance, returns false.
        boolean result = SpUtils.getInstance().getBoolean(getSimpleClassName(), true);
        if (result) {
            markShown();
        }
        return result;
    }

    /**
     * 显示过后在本地写入记录
     */
    public final void markShown() {
        SpUtils.getInstance().putBoolean(getSimpleClassName(), false);
    }
}
