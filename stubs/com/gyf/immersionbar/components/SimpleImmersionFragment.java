package com.gyf.immersionbar.components;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * Stand-in for the ImmersionBar library's SimpleImmersionFragment (not served): a support
 * Fragment that calls initImmersionBar() once its activity is created.
 */
public abstract class SimpleImmersionFragment extends Fragment {
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (immersionBarEnabled()) {
            initImmersionBar();
        }
    }

    public boolean immersionBarEnabled() {
        return true;
    }

    public abstract void initImmersionBar();
}
