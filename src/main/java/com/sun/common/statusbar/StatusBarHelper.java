/*
 * Sets up the window's status bar for one activity or fragment page through a chained builder. The
 * static factories capture the activity and, for a fragment, the fragment as well; the setters
 * record options, and init (or apply) writes them to the window. Title-bar padding goes through
 * the static setStatusBarView. It measures the bar from the system "status_bar_height" dimension
 * and tags each view it pads, so no view is padded twice. Height lookups give 0 when the system
 * has no such dimension.
 */
package com.sun.common.statusbar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.almighty.wifi.R;

/**
 * Status-bar set-up of a page: a transparent bar drawn over the content, dark or light icons, and
 * views padded down by the bar's height so that they start below it.
 */
public class StatusBarHelper {
    private final Activity activity;
    private final Fragment fragment;
    private boolean darkFont;
    private boolean transparent;
    private int titleBarId;

    private StatusBarHelper(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static StatusBarHelper with(Fragment fragment) {
        // For a fragment not yet attached, getActivity() is null, and init then does nothing.
        return new StatusBarHelper(fragment.getActivity(), fragment);
    }

    public static StatusBarHelper with(Activity activity) {
        return new StatusBarHelper(activity, null);
    }

    public static StatusBarHelper attach(Fragment fragment) {
        return with(fragment);
    }

    public StatusBarHelper statusBarDarkFont(boolean dark) {
        darkFont = dark;
        return this;
    }

    public StatusBarHelper statusBarDarkFont(boolean dark, float alpha) {
        return statusBarDarkFont(dark);
    }

    public StatusBarHelper setDarkFont(boolean dark) {
        return statusBarDarkFont(dark);
    }

    public StatusBarHelper setDarkFont(boolean dark, float alpha) {
        return statusBarDarkFont(dark);
    }

    public StatusBarHelper setDarkText(boolean dark) {
        return statusBarDarkFont(dark);
    }

    public StatusBarHelper setLightStatusBar(boolean dark) {
        return statusBarDarkFont(dark);
    }

    public StatusBarHelper setTranslucent(boolean value) {
        transparent = value;
        return this;
    }

    public StatusBarHelper setTransparent(boolean value) {
        return setTranslucent(value);
    }

    /** The view with this id in the page is padded below the bar. */
    public StatusBarHelper titleBar(int viewId) {
        titleBarId = viewId;
        return this;
    }

    public void init() {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // Clearing the translucent flag and drawing the bar background lets the transparent colour
        // below take effect. LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content extend under the
        // bar, which is why the title bar needs padding.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkFont) {
            // LIGHT_STATUS_BAR asks for dark icons on a light bar.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        // titleBarId starts at 0, so 0 means no title bar was set.
        if (titleBarId != 0) {
            // A fragment's own view is searched, and it is null before that view exists, so init
            // must run after the view is created for the title bar to be padded.
            View root = fragment != null ? fragment.getView() : activity.findViewById(android.R.id.content);
            View bar = root == null ? null : root.findViewById(titleBarId);
            if (bar != null) {
                setStatusBarView(activity, bar);
            }
        }
    }

    public void apply() {
        init();
    }

    public static void setTitleBar(Fragment fragment, View... views) {
        setStatusBarView(fragment.getActivity(), views);
    }

    /** Each view grows by the bar's height, once, with its content moved down by as much. */
    public static void setStatusBarView(Activity activity, View... views) {
        if (activity == null) {
            return;
        }
        int height = getStatusBarHeight(activity);
        for (View view : views) {
            // The R.id.sn tag marks views already padded, so a second call, for example from a
            // repeated init, skips them.
            if (view == null || view.getTag(R.id.sn) != null) {
                continue;
            }
            view.setTag(R.id.sn, Boolean.TRUE);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // MATCH_PARENT and WRAP_CONTENT are negative, so only fixed heights grow. A 48px bar
            // with a 24px status bar becomes 72px with 24px more top padding, which keeps its
            // content area the same size.
            if (params != null && params.height >= 0) {
                params.height += height;
                view.setLayoutParams(params);
            }
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        return dimen(activity, "status_bar_height");
    }

    public static int getNavigationBarHeight(Activity activity) {
        return dimen(activity, "navigation_bar_height");
    }

    public static int getNavBarHeight(Activity activity) {
        return getNavigationBarHeight(activity);
    }

    public static String getFragmentKey(Fragment fragment) {
        // Joins the class name with the identity hash of this instance.
        return fragment.getClass().getName() + System.identityHashCode(fragment);
    }

    public static int getFragmentTag(Fragment fragment) {
        return System.identityHashCode(fragment);
    }

    private static int dimen(Activity activity, String name) {
        // With no activity the system resources are used. getIdentifier returns 0 for an unknown
        // name, which makes the result 0.
        Resources res = activity == null ? Resources.getSystem() : activity.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
