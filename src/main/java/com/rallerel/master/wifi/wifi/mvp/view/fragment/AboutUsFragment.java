/*
 * Fills the about page once its views exist. The label and versionName are read from the package
 * manager for this app's own package, and the i3 view closes the page through exitCurrentPage.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.base.BaseMvpFragment;
import com.sun.common.mvp.AdModule;

import java.util.List;

/**
 * About page: the app's name and version, and a back button.
 */
public class AboutUsFragment extends BaseMvpFragment {

    public static AboutUsFragment newInstance() {
        return new AboutUsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_about;
    }

    @Override
    public void createPresenters(List<AdModule> presenterList) {

    }

    @Override
    public void initWidgets(View rootView) {
        ((TextView) rootView.findViewById(R.id.yo)).setText("关于我们");
        ((TextView) rootView.findViewById(R.id.home_about_name)).setText(
                getContext().getApplicationInfo().loadLabel(getContext().getPackageManager()));
        // Starts empty so that a failed lookup still shows the version prefix instead of throwing.
        // A null versionName is handled the same way when the text is set.
        String version = "";
        try {
            // Flags 0 asks only for the basic package info, which is enough to read versionName.
            version = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) rootView.findViewById(R.id.home_about_version)).setText("版本 " + (version == null ? "" : version));
    }

    @Override
    public void initDataAndEvents() {

    }

    @Override
    public void initViews(View rootView) {
        rootView.findViewById(R.id.i3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitCurrentPage();
            }
        });
    }
}
