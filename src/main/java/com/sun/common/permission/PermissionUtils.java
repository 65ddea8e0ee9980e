/*
 * Static helpers with no shared state: each check asks the platform or a vendor source at call
 * time, and each opener starts an activity through start, falling back to a more general page when
 * a specific one cannot be launched. Many public methods are aliases of one check or opener.
 * Vendor checks return neutral values (-1 or true) when the state cannot be read, so callers
 * should treat these as unknown rather than as granted.
 */
package com.sun.common.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.sun.common.app.TaskRunner;
import com.sun.common.rom.RomChecker;

import java.lang.reflect.Method;

/**
 * The app's permission checks and settings pages: storage, overlay, write-settings, and the
 * vendor background-popup / lock-screen switches.
 */
public class PermissionUtils {
    /**
     * The request code passed by requestPermissions, so an Activity's result callback can match
     * it.
     */
    public static final int REQUEST_CODE = 1024;
    /** Vendor AppOps codes (boolean ROMs) for starting activities from background / on the lock screen. */
    private static final int OP_BACKGROUND_START = 10021;
    private static final int OP_SHOW_WHEN_LOCKED = 10020;
    /**
     * The base URI of a vendor content provider; queryVendorState appends a table name to it.
     */
    private static final String VENDOR_PERMISSION_PROVIDER = "content://com.vivo.permissionmanager.provider.permission/";

    // Storage.
    public static boolean hasStoragePermission(Context context) {
        // Only the write permission is checked; isStorageReady runs the same test.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isStorageReady(Context context) {
        return hasStoragePermission(context);
    }

    // Overlay.
    public static boolean isOverlayGranted(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean isOverlayAllowed(Context context) {
        return isOverlayGranted(context);
    }

    public static boolean hasPermission(Context context) {
        return isOverlayGranted(context);
    }

    public static boolean hasFloatPermission(Context context) {
        return isOverlayGranted(context);
    }

    /** Opens the overlay permission page of this app. */
    public static void openSettingsPage(Context context) {
        // The package: URI opens this app's own entry rather than the list of all apps.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        // If no activity handles the overlay page, this falls back to the app's settings.
        if (!start(context, intent)) {
            openAppSettings(context);
        }
    }

    public static void openOverlaySettings(Context context) {
        openSettingsPage(context);
    }

    public static void requestFloatPermission(Context context) {
        openSettingsPage(context);
    }

    /** Opens the vendor permission editor where there is one, else the app details page. */
    public static void openAppSettings(Context context) {
        String pkg = context.getPackageName();
        // Each vendor editor is tried only on its own ROM type. If it fails to start, control
        // falls through to the standard details page.
        if (RomChecker.isRomTypeTwo()) {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", pkg);
            if (start(context, intent)) {
                return;
            }
        } else if (RomChecker.isRomTypeOne()) {
            Intent intent = new Intent("permission.intent.action.softPermissionDetail");
            intent.putExtra("packagename", pkg);
            if (start(context, intent)) {
                return;
            }
        }
        // The last resort, reached only when no vendor page started; its result is ignored.
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + pkg)));
    }

    public static void openSettings(Context context) {
        openAppSettings(context);
    }

    public static void openPermissionSettings(Context context) {
        openAppSettings(context);
    }

    private static boolean start(Context context, Intent intent) {
        // A non-Activity context has no task to start into, so a new task is required.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    /** Background-popup state on int-state ROMs: 0 on, 1 off, -1 unreadable. */
    public static int getBackgroundRunState(Context context) {
        return queryVendorState(context, "start_bg_activity");
    }

    public static int getBackgroundState(Context context) {
        return getBackgroundRunState(context);
    }

    /** Lock-screen display state on int-state ROMs: 0 on, 1 off, -1 unreadable. */
    public static int getLockScreenState(Context context) {
        return queryVendorState(context, "control_locked_screen_action");
    }

    private static int queryVendorState(Context context, String table) {
        Cursor cursor = null;
        try {
            // Queries only this package's row. A missing provider either throws or returns null,
            // and both end at -1.
            cursor = context.getContentResolver().query(Uri.parse(VENDOR_PERMISSION_PROVIDER + table),
                    null, "pkgname = ?", new String[]{context.getPackageName()}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex("currentstate");
                // getColumnIndex returns -1 when the column is absent, and getInt would fail on
                // that index.
                if (column >= 0) {
                    return cursor.getInt(column);
                }
            }
        } catch (RuntimeException e) {
            // no such provider on this phone
        } finally {
            // The cursor is closed on every path, including the early return inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /** Background-popup switch on boolean ROMs; true when it cannot be read. */
    public static boolean isBackgroundAllowed(Context context) {
        return checkVendorOp(context, OP_BACKGROUND_START);
    }

    /** Lock-screen display switch on boolean ROMs; true when it cannot be read. */
    public static boolean isLockScreenAllowed(Context context) {
        return checkVendorOp(context, OP_SHOW_WHEN_LOCKED);
    }

    private static boolean checkVendorOp(Context context, int op) {
        // On any other ROM type there is no vendor switch to read, so the permission is reported
        // as granted.
        if (!RomChecker.isRomTypeTwo()) {
            return true;
        }
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow is looked up by reflection. Any failure, such as the method being
            // absent, lands in the catch and yields true.
            Method check = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            Object mode = check.invoke(ops, op, Process.myUid(), context.getPackageName());
            // Only MODE_ALLOWED counts as allowed; a null or non-Integer result, or any other
            // mode, means denied.
            return mode instanceof Integer && (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return true;
        }
    }

    public static void requestPermissions(String[] permissions, Activity activity) {
        // A null activity makes the request a silent no-op.
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
    }

    /** True when the permission is not granted yet. */
    public static boolean needRequest(String permission) {
        // Below M, permissions are granted at install, so nothing needs requesting. The check uses
        // TaskRunner's context, not the caller's.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(TaskRunner.getContext(), permission)
                != PackageManager.PERMISSION_GRANTED;
    }

    public static boolean canWriteSettings(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }
}
