package com.sun.common.presenter;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.almighty.wifi.R;
import com.android.clean.CleanSettings;
import com.rallerel.master.wifi.wifi.bean.FunctionBean;
import com.sun.common.contract.PermissionStateListener;
import com.sun.common.mvp.AdModule;
import com.sun.common.permission.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page presenter: the function list (memory, WeChat, cooling and video first, as the page
 * addresses them by position), the settings red dot and the package in the foreground.
 */
public class FunctionDataProvider extends AdModule<PermissionStateListener> {
    private final List<FunctionBean> functions = new ArrayList<>();

    public FunctionDataProvider(FragmentActivity activity) {
        super(activity);
        functions.add(new FunctionBean(1002, "手机加速", R.drawable.mq, "内存占用高，点击加速", true));
        functions.add(new FunctionBean(1001, "微信专清", R.drawable.jv, "清理微信垃圾文件", true));
        functions.add(new FunctionBean(1003, "手机降温", R.drawable.ms, "温度过高，点击降温", true));
        functions.add(new FunctionBean(1008, "抖音快手专清", R.drawable.ju, "清理视频缓存垃圾", true));
        functions.add(new FunctionBean(1006, "应用锁", R.drawable.home_func_lock, "保护隐私应用", false));
        functions.add(new FunctionBean(1004, "软件管理", R.drawable.home_func_apps, "卸载不常用软件", false));
        functions.add(new FunctionBean(1007, "存储分析", R.drawable.home_func_storage, "查看存储空间占用", false));
    }

    /**
     * Gives the view its first junk banner.
     */
    public void load() {
        PermissionStateListener view = getView();
        if (view != null) {
            view.updateCleanBanner(true, true);
        }
    }

    public List<FunctionBean> getFunctions() {
        return functions;
    }

    /**
     * The same items in the same order as getFunctions: the page indexes clicks by position and
     * changes the items in place. No usage counts are kept, so sorting by usage keeps this order.
     */
    public List<FunctionBean> getFunctionItems(boolean sortByUsage) {
        return functions;
    }

    /**
     * Whether the quick clean still needs setting up; the view's red dot follows it.
     */
    public boolean checkSettings() {
        boolean show = shouldShowRedDot(context);
        PermissionStateListener view = getView();
        if (view != null) {
            view.setRedDotVisible(show);
        }
        return show;
    }

    /**
     * True while quick clean is off or the floating-window permission is missing.
     */
    public static boolean shouldShowRedDot(Context context) {
        return !CleanSettings.getInstance().isQuickCleanEnabled() || !PermissionUtils.isOverlayAllowed(context);
    }

    /**
     * The package last moved to the foreground within the past hour, "" when unknown (no usage
     * access).
     */
    public String getTopPackage() {
        String top = "";
        try {
            UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            if (manager == null) {
                return top;
            }
            long end = System.currentTimeMillis();
            UsageEvents events = manager.queryEvents(end - 60 * 60 * 1000L, end);
            UsageEvents.Event event = new UsageEvents.Event();
            long last = 0;
            while (events != null && events.hasNextEvent()) {
                events.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND && event.getTimeStamp() >= last
                        && event.getPackageName() != null) {
                    last = event.getTimeStamp();
                    top = event.getPackageName();
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return top;
    }
}
