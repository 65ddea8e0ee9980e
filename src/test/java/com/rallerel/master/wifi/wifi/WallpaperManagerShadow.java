package com.rallerel.master.wifi.wifi;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.service.wallpaper.WallpaperService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/**
 * Replaces Robolectric 4.18.1's own WallpaperManager shadow, which names an SDK 36 class and so
 * cannot load on SDK 35: a live wallpaper set by component, and no readable system wallpaper.
 * What a test sets belongs to that test's application only.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {
    private static Context owner;
    private static WallpaperInfo wallpaperInfo;

    @Implementation
    protected boolean setWallpaperComponent(ComponentName component) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE).setComponent(component);
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA);
        owner = context;
        wallpaperInfo = services.isEmpty() ? null : new WallpaperInfo(context, services.get(0));
        return true;
    }

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        return owner == RuntimeEnvironment.getApplication() ? wallpaperInfo : null;
    }

    @Implementation
    protected Drawable getDrawable() {
        return null;
    }
}
