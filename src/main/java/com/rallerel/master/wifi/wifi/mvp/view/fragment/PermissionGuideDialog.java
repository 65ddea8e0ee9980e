/*
 * Shows a full-screen popup that sends the user to system settings to grant background-show and
 * lock-screen permissions. The steps depend on which of the three RomChecker checks matches.
 * initWidgets works out permissionItem for the matching ROM and reports a show event. The confirm
 * click works it out again, opens the app settings page, reports click events and dismisses,
 * sometimes after launching PmsGuAct or posting a delayed guide toast. The close button and each
 * confirm branch clear reportExit, so an IsAppBackEvent from EventBus is reported as an exit only
 * while the popup is open and untouched.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.almighty.wifi.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.money.common.utils.thread.ThreadPool;
import com.rallerel.master.wifi.wifi.base.BaseMvpDialogFragment;
import com.rallerel.master.wifi.wifi.bean.event.IsAppBackEvent;
import com.rallerel.master.wifi.wifi.mvp.view.activity.PmsGuAct;
import com.sun.common.stats.StatsTracker;
import com.sun.common.settings.SettingsStore;
import com.sun.common.log.LogUtil;
import com.sun.common.mvp.AdModule;
import com.sun.common.permission.PermissionUtils;
import com.sun.common.app.TaskRunner;
import com.sun.common.rom.RomChecker;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PermissionGuideDialog extends BaseMvpDialogFragment {
    /**
     * Label of the permissions still missing, sent with the tracking events. It stays empty when
     * no ROM branch sets it, and the confirm click may overwrite the value set in initWidgets.
     */
    public String permissionItem = "";
    /**
     * Starts true and is only ever set to false, by the close button and by each confirm branch.
     * Once false, onMessageEvent no longer reports an exit.
     */
    public boolean reportExit = true;

    public static PermissionGuideDialog newInstance() {
        return new PermissionGuideDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cm;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super.onDestroyView stops IsAppBackEvent delivery to a popup whose
        // view is gone. The isRegistered check keeps the call harmless when no registration took
        // place.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread. It reports the exit with whatever permissionItem holds at that
     * moment, and only while reportExit is still true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IsAppBackEvent isAppBackEvent) {
        if (this.reportExit) {
            StatsTracker.track("exitAppfromPage", new String[]{"exitAppFrom", "PermitPopup", "permissionItem", this.permissionItem});
            LogUtil.log("IsAppBackEvent", "PermissionGuideDialog");
        }
    }

    @Override
    public void createPresenters(List<AdModule> list) {
    }

    @Override
    public void initViews(View view) {
    }

    /**
     * The dialog window exists by onResume, so sizing is applied here: the popup fills the
     * screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // MATCH_PARENT on both axes replaces the dialog's default size. The changed attributes
        // take effect only once they are passed back through setAttributes.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    @Override
    public void initWidgets(View view) {
        // Set to true each time the popup's widgets are built. Only the close button sets it back
        // to false; the confirm click leaves it true.
        MainPageFragment.permissionPopupEnabled = true;
        // Confirm handler: the ROM checks run in the order one, two, three, and only the first
        // match acts. If none matches, the click does nothing and the popup stays open.
        view.findViewById(R.id.cb).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // -1 means no guide needs to be shown
                int guideType = -1;
                if (RomChecker.isRomTypeOne()) {
                    PermissionUtils.openAppSettings(PermissionGuideDialog.this.getActivity());
                    // For both getters, a state of exactly 1 counts as still pending; any other
                    // value counts as done.
                    boolean backgroundShowPending = PermissionUtils.getBackgroundRunState(PermissionGuideDialog.this.getActivity()) == 1;
                    boolean lockScreenPending = PermissionUtils.getLockScreenState(PermissionGuideDialog.this.getActivity()) == 1;
                    // Example: background pending and lock screen not pending gives permissionItem
                    // "background_show" and guideType 100. If neither is pending, guideType stays
                    // -1, no toast is posted and permissionItem keeps its value from initWidgets.
                    if (backgroundShowPending && lockScreenPending) {
                        PermissionGuideDialog.this.permissionItem = "background_show|lock_screen";
                        guideType = 999;
                    } else if (backgroundShowPending) {
                        PermissionGuideDialog.this.permissionItem = "background_show";
                        guideType = 100;
                    } else if (lockScreenPending) {
                        PermissionGuideDialog.this.permissionItem = "lock_screen";
                        guideType = 32;
                    }
                    if (guideType != -1) {
                        final int finalGuideType = guideType;
                        // The guide type is copied into a final local so the Runnable can use it.
                        // The toast is posted 300 ms after the settings page was requested.
                        ThreadPool.runUITask(new Runnable() {
                            @Override
                            public void run() {
                                MainPageFragment.showPermissionGuideToast(finalGuideType, "PermitPopup");
                            }
                        }, 300);
                    }
                    // Both events carry the lower-cased Build.MANUFACTURER and the current popup
                    // show count from SettingsStore.
                    StatsTracker.track("systemAppManagerShow", new String[]{"permissionguideEntrance", "PermitPopup", "permissionItem", PermissionGuideDialog.this.permissionItem, "phoneBrand", Build.MANUFACTURER.toLowerCase()});
                    StatsTracker.track("PermitPopupClick", new String[]{"phoneBrand", Build.MANUFACTURER.toLowerCase(), "permissionPopupShowcount", String.valueOf(SettingsStore.getPopupShowCount()), "permissionItem", PermissionGuideDialog.this.permissionItem});
                    PermissionGuideDialog.this.reportExit = false;
                    // dismissAllowingStateLoss lets the popup close even if the activity has
                    // already saved its state once the settings page started.
                    PermissionGuideDialog.this.dismissAllowingStateLoss();
                } else if (RomChecker.isRomTypeTwo()) {
                    PermissionUtils.openAppSettings(PermissionGuideDialog.this.getActivity());
                    // Cleared at once: the app goes to the background before the delayed dismissal.
                    PermissionGuideDialog.this.reportExit = false;
                    // Unlike type one, this branch asks for allowed flags instead of pending
                    // states, and reads them through the application context.
                    boolean isBackgroundAllowed = PermissionUtils.isBackgroundAllowed(TaskRunner.getAppContext());
                    boolean isLockScreenAllowed = PermissionUtils.isLockScreenAllowed(TaskRunner.getAppContext());
                    // Mapping: only lock screen allowed gives "background_show", only background
                    // allowed gives "lock_screen", and neither gives both. When both are allowed,
                    // permissionItem keeps its earlier value.
                    if (isBackgroundAllowed || isLockScreenAllowed) {
                        if (!isBackgroundAllowed) {
                            PermissionGuideDialog.this.permissionItem = "background_show";
                        } else if (!isLockScreenAllowed) {
                            PermissionGuideDialog.this.permissionItem = "lock_screen";
                        }
                    } else {
                        PermissionGuideDialog.this.permissionItem = "background_show|lock_screen";
                    }
                    StatsTracker.track("systemAppManagerShow", new String[]{"permissionguideEntrance", "PermitPopup", "permissionItem", PermissionGuideDialog.this.permissionItem, "phoneBrand", Build.MANUFACTURER.toLowerCase()});
                    StatsTracker.track("PermitPopupClick", new String[]{"phoneBrand", Build.MANUFACTURER.toLowerCase(), "permissionPopupShowcount", String.valueOf(SettingsStore.getPopupShowCount()), "permissionItem", PermissionGuideDialog.this.permissionItem});
                    // The PmsGuAct launch and the dismissal both wait 300 ms after settings was
                    // requested, so the popup stays on screen until the Runnable runs.
                    ThreadPool.runUITask(new Runnable() {
                        @Override
                        public void run() {
                            PmsGuAct.launch(PermissionGuideDialog.this.getActivity(), "PermitPopup");
                            PermissionGuideDialog.this.dismissAllowingStateLoss();
                        }
                    }, 300);
                } else if (RomChecker.isRomTypeThree()) {
                    PermissionUtils.openAppSettings(PermissionGuideDialog.this.getActivity());
                    // Type three sends a fixed label literal as permissionItem in both click
                    // events, not the field, which initWidgets set to "background_run".
                    StatsTracker.track("PermitPopupClick", new String[]{"phoneBrand", Build.MANUFACTURER.toLowerCase(), "permissionPopupShowcount", String.valueOf(SettingsStore.getPopupShowCount()), "permissionItem", "后台运行"});
                    StatsTracker.track("systemAppManagerShow", new String[]{"permissionguideEntrance", "PermitPopup", "permissionItem", "后台运行", "phoneBrand", Build.MANUFACTURER.toLowerCase()});
                    // PmsGuAct is launched at once here, with no delay, and the popup is dismissed
                    // in the same click.
                    PmsGuAct.launch(PermissionGuideDialog.this.getActivity(), "PermitPopup");
                    PermissionGuideDialog.this.reportExit = false;
                    PermissionGuideDialog.this.dismissAllowingStateLoss();
                }
            }
        });
        // Close handler: it suppresses the exit report and clears the popup flag on
        // MainPageFragment before dismissing.
        view.findViewById(R.id.ij).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                PermissionGuideDialog.this.reportExit = false;
                MainPageFragment.permissionPopupEnabled = false;
                PermissionGuideDialog.this.dismissAllowingStateLoss();
            }
        });
        // Same per-ROM derivation as the confirm click, done when the widgets are built so the
        // show event can carry it. Here the checks run in the order two, three, one.
        if (RomChecker.isRomTypeTwo()) {
            boolean isBackgroundAllowed = PermissionUtils.isBackgroundAllowed(TaskRunner.getAppContext());
            boolean isLockScreenAllowed = PermissionUtils.isLockScreenAllowed(TaskRunner.getAppContext());
            if (isBackgroundAllowed || isLockScreenAllowed) {
                if (!isBackgroundAllowed) {
                    this.permissionItem = "background_show";
                } else if (!isLockScreenAllowed) {
                    this.permissionItem = "lock_screen";
                }
            } else {
                this.permissionItem = "background_show|lock_screen";
            }
            StatsTracker.track("PermitPopupShow", new String[]{"phoneBrand", Build.MANUFACTURER.toLowerCase(), "permissionPopupShowcount", String.valueOf(SettingsStore.getPopupShowCount()), "permissionItem", this.permissionItem});
        } else if (RomChecker.isRomTypeThree()) {
            this.permissionItem = "background_run";
            StatsTracker.track("PermitPopupShow", new String[]{"phoneBrand", Build.MANUFACTURER.toLowerCase(), "permissionPopupShowcount", String.valueOf(SettingsStore.getPopupShowCount()), "permissionItem", this.permissionItem});
        } else if (RomChecker.isRomTypeOne()) {
            // Reads the states through the hosting activity when the popup is built; the confirm
            // click reads them again after opening settings.
            boolean backgroundShowPending = PermissionUtils.getBackgroundRunState(getActivity()) == 1;
            boolean lockScreenPending = PermissionUtils.getLockScreenState(getActivity()) == 1;
            if (backgroundShowPending && lockScreenPending) {
                this.permissionItem = "background_show|lock_screen";
            } else if (backgroundShowPending) {
                this.permissionItem = "background_show";
            } else if (lockScreenPending) {
                this.permissionItem = "lock_screen";
            }
            StatsTracker.track("PermitPopupShow", new String[]{"phoneBrand", Build.MANUFACTURER.toLowerCase(), "permissionPopupShowcount", String.valueOf(SettingsStore.getPopupShowCount()), "permissionItem", this.permissionItem});
        }
    }

    @Override
    public void initDataAndEvents() {
    }
}
