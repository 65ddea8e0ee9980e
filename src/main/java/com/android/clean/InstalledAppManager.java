/*
 * Collects the device's non-system apps into SoftInfo records and tracks which ones the user
 * picked. loadApps first adds apps that have usage stats for the last seven days, with their
 * last-use time, then every other installed non-system app, leaving out one fixed package name in
 * both passes; it then swaps in the lists, runs the callback and posts a CloseLoadingEvent.
 * selectApp and deselectApp keep selectedApps and the select flag on allApps entries in step. The
 * sorted getters copy allApps and sort the copy, largest value first.
 */
package com.android.clean;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.android.contract.AppListProvider;
import com.android.helper.AppSizeHelper;
import com.money.common.utils.thread.ThreadPool;
import com.rallerel.master.wifi.wifi.bean.event.CloseLoadingEvent;
import com.rallerel.master.wifi.wifi.bean.softwaremanagement.SoftInfo;
import com.sun.common.log.LogUtil;
import com.sun.common.util.DateUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Holds the user-app list built by loadApps and the user's current selection. allApps,
 * selectedApps and packageNames are plain ArrayLists with no locking. loadApps builds new lists on a
 * worker thread and only then puts them in place, so the lists in place are never changed by it.
 */
public class InstalledAppManager implements AppListProvider {

    /**
     * Set once by getInstance; the Context given on the first call is kept and later calls ignore
     * theirs.
     */
    public static InstalledAppManager instance;

    /**
     * volatile so the list swapped in by the loadApps worker thread is visible to other threads;
     * empty until the first load completes.
     */
    public volatile List<SoftInfo> allApps = new ArrayList<>();

    /**
     * Most recent selection first, because selectApp inserts at index 0; selectApp does not check
     * for an existing entry, so selecting the same app twice adds it twice.
     */
    public List<SoftInfo> selectedApps = new ArrayList<>();

    /**
     * Set by loadApps to the package names of allApps in the same order; removeApp does not update
     * it.
     */
    public List<String> packageNames = new ArrayList<>();

    public Context context;

    public InstalledAppManager(Context context) {
        this.context = context;
    }

    public static InstalledAppManager getInstance(Context context) {
        if (instance == null) {
            synchronized (InstalledAppManager.class) {
                if (instance == null) {
                    instance = new InstalledAppManager(context);
                }
            }
        }
        return instance;
    }

    public List<SoftInfo> getSelectedApps() {
        return selectedApps;
    }

    /**
     * The selectedApps entry is found by equals, while allApps entries are matched by package
     * name, and every match has its select flag cleared.
     */
    public void deselectApp(SoftInfo softInfo) {
        selectedApps.remove(softInfo);
        for (SoftInfo s : allApps) {
            if (softInfo.getPackageName().equals(s.getPackageName())) {
                s.setSelect(false);
            }
        }


    }

    /**
     * Removes only the first entry with that package name; the break ends the for-each right after
     * removal, which would otherwise throw ConcurrentModificationException. selectedApps and
     * packageNames stay as they are.
     */
    public void removeApp(String packageName) {
        for (SoftInfo info : allApps) {
            if (packageName.equals(info.getPackageName())) {
                allApps.remove(info);
                break;
            }
        }
    }

    /**
     * Every allApps entry with the same package name is marked selected, not only the object
     * passed in.
     */
    public void selectApp(SoftInfo softInfo) {
        selectedApps.add(0, softInfo);
        for (SoftInfo s : allApps) {
            if (softInfo.getPackageName().equals(s.getPackageName())) {
                LogUtil.d("setSelect:","packagename" + softInfo.getPackageName());
                s.setSelect(true);
            }
        }


    }

    /**
     * Same search-and-break as removeApp, on selectedApps; unlike deselectApp it leaves the select
     * flags in allApps unchanged.
     */
    public void removeSelectedApp(String pkgName) {
        for (SoftInfo info : selectedApps) {
            if (pkgName.equals(info.getPackageName())) {
                selectedApps.remove(info);
                break;
            }
        }
    }

    /**
     * onComplete is called from the Runnable given to ThreadPool.runOnNonUIThread, after allApps
     * and packageNames hold the new lists.
     */
    public interface LoadCallback {
        void onComplete();
    }

    public void loadApps(final LoadCallback callback) {
        ThreadPool.runOnNonUIThread(new Runnable() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void run() {
                UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                Calendar c = Calendar.getInstance();
                // The window starts seven days before now: a call at noon covers from noon a week
                // earlier up to the current time.
                c.add(Calendar.DATE, -7);
                // user apps used within the last seven days come first, with their last use time
                Map<String, UsageStats> usageStatsMap = usm.queryAndAggregateUsageStats(c.getTimeInMillis(), System.currentTimeMillis());
                // Both lists are built new, so that packageNames mirrors allApps, and are put in
                // place only when complete. The second pass relies on loadedNames to skip apps
                // already added.
                final List<SoftInfo> loadedApps = new ArrayList<>();
                final List<String> loadedNames = new ArrayList<>();
                // getPackageInfo throws for a package that is no longer installed; the catch
                // inside the loop skips just that app and the loop goes on.
                for (Map.Entry<String, UsageStats> entry : usageStatsMap.entrySet()) {
                    UsageStats us = entry.getValue();
                    try {
                        SoftInfo softInfo = new SoftInfo();
                        PackageInfo pi = null;
                        pi = context.getPackageManager().getPackageInfo(us.getPackageName(), PackageManager.GET_ACTIVITIES);

                        // flags & FLAG_SYSTEM is either 0 or the flag bit, so <= 0 means a
                        // non-system app; the non-short-circuit & evaluates both tests.
                        if ((((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0)) & !"com.almighty.wifi".equals(pi.packageName)
                         ) {
                            LogUtil.d("GET_ACTIVITIESi ", pi.applicationInfo.loadLabel(context.getPackageManager()).toString());
                            softInfo.setName(pi.applicationInfo.loadLabel(context.getPackageManager()).toString());
                            softInfo.setIcon(context.getPackageManager().getApplicationIcon(us.getPackageName()));
                            // Install time is stored as a yyyy-MM-dd string in the default time
                            // zone, so the hour is lost and InstallDateComparator can only order
                            // by day.
                            long time = pi.firstInstallTime;
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            softInfo.setFirstInstallTime(sdf.format(new Date(time)));
                            softInfo.setPackageName(us.getPackageName());
                            // Only apps from this first pass get a last-use time; the second pass
                            // never calls setLastTimeUsed.
                            softInfo.setLastTimeUsed(us.getLastTimeUsed());
                            long appSize = AppSizeHelper.getAppSize(us.getPackageName());
                            softInfo.setSize(appSize);
                            loadedApps.add(softInfo);
                            loadedNames.add(us.getPackageName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // then every other installed user app that is not listed yet
                PackageManager pck = context.getPackageManager();
                List<PackageInfo> packages = pck.getInstalledPackages(0);
                for (int i = 0; i < packages.size(); i++) {
                    PackageInfo pi = packages.get(i);
                    if (((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) & !"com.almighty.wifi".equals(pi.packageName)) {
                        if (!loadedNames.contains(pi.packageName)) {
                            SoftInfo softInfo = new SoftInfo();
                            softInfo.setName(pi.applicationInfo.loadLabel(context.getPackageManager()).toString());
                            softInfo.setIcon(pi.applicationInfo.loadIcon(context.getPackageManager()));
                            long time = pi.firstInstallTime;
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            softInfo.setFirstInstallTime(sdf.format(new Date(time)));
                            softInfo.setPackageName(pi.packageName);
                            long appSize = AppSizeHelper.getAppSize(pi.packageName);
                            softInfo.setSize(appSize);
                            loadedApps.add(softInfo);
                            loadedNames.add(pi.packageName);
                        }
                    }
                }
                // Readers see the old lists until here. The new SoftInfo objects never get
                // setSelect and selectedApps is not rebuilt, so earlier selections are not marked
                // on the new entries.
                allApps = loadedApps;
                packageNames = loadedNames;
                callback.onComplete();
                EventBus.getDefault().post(new CloseLoadingEvent(false));
            }
        });


    }

    /**
     * Descending by last-use time; Long.compare avoids the overflow that subtracting two longs
     * could cause.
     */
    public static class LastUsedComparator implements Comparator<SoftInfo> {
        @Override
        public int compare(SoftInfo o1, SoftInfo o2) {
            return Long.compare(o2.getLastTimeUsed(), o1.getLastTimeUsed());
        }
    }

    /**
     * Sorts a copy so allApps keeps its load order; returns an empty list when nothing is loaded.
     */
    public List<SoftInfo> getAppsSortedByLastUsed() {
        List<SoftInfo> list = new ArrayList<>();
        if (allApps.size() != 0) {
            list.addAll(allApps);
        }
        Collections.sort(list, new LastUsedComparator());
        return list;
    }

    public List<SoftInfo> getAppsSortedByInstallDate() {
        List<SoftInfo> list = new ArrayList<>();
        if (allApps.size() != 0) {
            list.addAll(allApps);
        }
        Collections.sort(list, new InstallDateComparator());
        return list;
    }

    public List<SoftInfo> getAppsSortedBySize() {
        List<SoftInfo> list = new ArrayList<>();
        if (allApps.size() != 0) {
            list.addAll(allApps);
        }
        Collections.sort(list, new SizeComparator());
        return list;
    }

    public void clearSelectedApps() {
        selectedApps.clear();
    }

    /**
     * Larger size first: for sizes 5 and 9, compare(5, 9) returns 1, putting 9 ahead.
     */
    public class SizeComparator implements Comparator<SoftInfo> {
        @Override
        public int compare(SoftInfo s1, SoftInfo s2) {

            if (s1.getSize() < s2.getSize()) {
                return 1;
            } else if (s1.getSize() == s2.getSize()) {
                return 0;
            } else {
                return -1;
            }

        }
    }

    /**
     * Parses each stored install string with the same pattern loadApps formats it with, then
     * orders by day, newest first.
     */
    public class InstallDateComparator implements Comparator<SoftInfo> {
        public Date date, otherDate;

        @Override
        public int compare(SoftInfo s1, SoftInfo s2) {
            try {
                String firstInstallTime = s1.getFirstInstallTime();
                String otherTime = s2.getFirstInstallTime();

                date = DateUtils.parse(firstInstallTime, "yyyy-MM-dd");
                otherDate = DateUtils.parse(otherTime, "yyyy-MM-dd");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Arguments are reversed so a later day sorts before an earlier one; two apps
            // installed on the same day compare as 0.
            return otherDate.compareTo(date);
        }
    }

}
