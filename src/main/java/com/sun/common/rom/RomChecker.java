package com.sun.common.rom;

import android.os.Build;

import java.util.Locale;

/**
 * Tells which vendor permission scheme the phone has, from Build.MANUFACTURER on every call.
 * One: background/lock-screen states readable as ints (vivo); Two: AppOps booleans (Xiaomi);
 * Three: background run not readable (OPPO family). All false on other phones.
 */
public class RomChecker {
    private static String maker() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    }

    private static boolean makerIs(String... names) {
        String maker = maker();
        for (String name : names) {
            if (maker.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRomTypeOne() {
        return makerIs("vivo");
    }

    public static boolean isStateMode() {
        return isRomTypeOne();
    }

    public static boolean isCountingRom() {
        return isRomTypeOne();
    }

    public static boolean isRomTypeTwo() {
        return makerIs("xiaomi");
    }

    public static boolean isBooleanMode() {
        return isRomTypeTwo();
    }

    public static boolean isLimitedRom() {
        return isRomTypeTwo();
    }

    public static boolean isRomTypeThree() {
        return makerIs("oppo", "realme", "oneplus");
    }

    public static boolean isForegroundMode() {
        return isRomTypeThree();
    }

    public static boolean isRestrictedRom() {
        return isRomTypeThree();
    }

    /** Phones whose auto-start switch needs a manual grant (Huawei family). */
    public static boolean isAutoStartMode() {
        return makerIs("huawei", "honor");
    }

    /** Phones whose overlay switch needs a manual grant (Meizu). */
    public static boolean isOverlayMode() {
        return makerIs("meizu");
    }
}
