package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import static com.rallerel.master.wifi.wifi.AppTestSupport.advance;
import static com.rallerel.master.wifi.wifi.AppTestSupport.idle;
import static com.rallerel.master.wifi.wifi.AppTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.almighty.wifi.R;
import com.almighty.wifi.wallpaper.LiveWallpaperService;
import com.rallerel.master.wifi.wifi.AppTestRunner;
import com.rallerel.master.wifi.wifi.mvp.view.activity.FloGuAct;
import com.rallerel.master.wifi.wifi.mvp.view.activity.FloPmsDiaAct;
import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;
import com.rallerel.master.wifi.wifi.mvp.view.activity.WallGuDiaAct;
import com.rallerel.master.wifi.wifi.mvp.view.activity.WallPreAct;
import com.sun.common.event.CleanFinishEvent;
import com.sun.common.wallpaper.WallpaperHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/**
 * The permission centre from the home page's permission icon: a row for each missing permission
 * (overlay, live wallpaper, storage), each opening its settings and going once granted; and the
 * live-wallpaper guide after the first clean.
 */
@RunWith(AppTestRunner.class)
public class PermissionHelpFragmentTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private Context context;
    private ComponentName wallpaper;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        wallpaper = new ComponentName(context, LiveWallpaperService.class);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
    }

    @Test
    public void rowsFollowThePermissionsAndOpenTheirSettings() throws Exception {
        // a phone whose permissions need a manual grant shows the permission icon
        ShadowBuild.setManufacturer("HUAWEI");
        ActivityController<ManAct> app = startApp();
        ManAct act = app.get();
        click(act.findViewById(R.id.tab_home));
        View icon = act.tabs[1].getView().findViewById(R.id.i1);
        assertEquals(View.VISIBLE, icon.getVisibility());
        click(icon);
        PermissionHelpFragment page = (PermissionHelpFragment) act.currentFragment;
        assertEquals("3", page.tvCountValue.getText().toString());

        // overlay: the dialog, then the system page with the guide over it
        click(page.rlPermission4);
        Intent dialogIntent = shadowOf(act).getNextStartedActivity();
        assertEquals(FloPmsDiaAct.class.getName(), dialogIntent.getComponent().getClassName());
        FloPmsDiaAct dialog = Robolectric.buildActivity(FloPmsDiaAct.class, dialogIntent).setup().get();
        click(dialog.findViewById(R.id.xm));
        Intent overlay = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:" + context.getPackageName(), overlay.getDataString());
        assertTrue(dialog.isFinishing());
        advance(300);
        assertEquals(FloGuAct.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        ShadowSettings.setCanDrawOverlays(true);
        app.pause().resume();
        assertEquals(View.GONE, page.rlPermission4.getVisibility());
        assertEquals("2", page.tvCountValue.getText().toString());

        // live wallpaper: the system chooser with this app's wallpaper preselected
        click(page.rlPermission2);
        ShadowActivity.IntentForResult chooser = shadowOf(act).getNextStartedActivityForResult();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", chooser.intent.getAction());
        assertEquals(wallpaper, chooser.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        WallpaperManager.getInstance(context).setWallpaperComponent(wallpaper);
        shadowOf(act).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        app.pause().resume();
        assertEquals(View.GONE, page.rlPermission2.getVisibility());
        assertEquals("1", page.tvCountValue.getText().toString());
        assertEquals("实时后台清理已开启", ShadowToast.getTextOfLatestToast());

        // storage: the system's permission request; granted there, the last row goes on return
        // and the page closes itself
        click(page.rlPermission3);
        assertEquals(STORAGE[0], shadowOf(act).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        app.pause().resume();
        assertEquals("0", page.tvCountValue.getText().toString());
        advance(2000);
        assertEquals(0, act.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(page.isAdded());
        // with the live wallpaper on, the home page drops its permission icon
        assertEquals(View.GONE, icon.getVisibility());
    }

    @Test
    public void theWallpaperGuideAfterTheFirstCleanSetsTheLiveWallpaper() {
        ManAct act = startApp().get();
        EventBus.getDefault().post(new CleanFinishEvent());
        idle();
        Intent guideIntent = shadowOf(act).getNextStartedActivity();
        assertEquals(WallGuDiaAct.class.getName(), guideIntent.getComponent().getClassName());
        WallGuDiaAct guide = Robolectric.buildActivity(WallGuDiaAct.class, guideIntent).setup().get();
        click(guide.findViewById(R.id.xm));
        assertTrue(guide.isFinishing());
        Intent previewIntent = shadowOf(guide).getNextStartedActivity();
        assertEquals(WallPreAct.class.getName(), previewIntent.getComponent().getClassName());

        WallPreAct preview = Robolectric.buildActivity(WallPreAct.class, previewIntent).setup().get();
        click(preview.tvSetting);
        ShadowActivity.IntentForResult chooser = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(wallpaper, chooser.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // backing out of the chooser leaves the preview open
        shadowOf(preview).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertFalse(preview.isFinishing());
        // some choosers give no result: the wallpaper in place counts
        click(preview.tvSetting);
        chooser = shadowOf(preview).getNextStartedActivityForResult();
        WallpaperManager.getInstance(context).setWallpaperComponent(wallpaper);
        shadowOf(preview).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertTrue(preview.isFinishing());
        assertTrue(WallpaperHelper.isWallpaperActive(context));

        // with the wallpaper set, a later clean shows no guide
        shadowOf(act).clearNextStartedActivities();
        EventBus.getDefault().post(new CleanFinishEvent());
        idle();
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    /** A tap; the next one is taken only after the main loop has turned (ButterKnife's debounce). */
    private static void click(View view) {
        view.performClick();
        idle();
    }
}
