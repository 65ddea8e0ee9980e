/*
 * Every accessor reaches storage through sp(), which looks up SpUtils.getInstance() on each call,
 * so this class holds no state of its own. Many methods only delegate to a main accessor, so
 * changing the key or the fallback of the main one changes every name built on it. Reads pass 0,
 * 0f, -1L or false as the fallback, call by call. The function-type set is the only value that is
 * encoded, as a comma-joined string of ints.
 */
package com.sun.common.settings;

import android.text.TextUtils;

import com.sun.common.util.SpUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Typed static settings of the app, kept in the SpUtils file. Times are epoch millis, dates are
 * "yyyy-MM-dd" strings; one key may be read and written under several names.
 */
public class SettingsStore {
    /**
     * These strings are the stored names; renaming one stops the value already saved under the old
     * name from being read.
     */
    public static final String KEY_SPEED_UP_TIME = "sp_last_speed_up_time";
    public static final String KEY_COOL_DOWN_TIME = "sp_last_cool_down_time";
    public static final String KEY_NET_SPEED_UP_TIME = "sp_net_speed_up_time";
    public static final String KEY_NET_SAFE_TIME = "sp_net_safe_time";
    public static final String KEY_NET_SPEED_TEST_TIME = "sp_net_speed_test_time";
    public static final String KEY_SAFETY_SCORE = "sp_net_safe_value";
    public static final String KEY_CLEAN_TIME = "sp_last_clean_time";
    public static final String KEY_CLEAN_DATE = "sp_last_clean_date";
    public static final String KEY_JUNK_SIZE = "sp_junk_size";
    public static final String KEY_JUNK_SIZE_TIME = "sp_junk_size_time";
    public static final String KEY_VIDEO_CACHE_SIZE = "sp_video_cache_size";
    public static final String KEY_WX_CLEANED = "sp_wx_cleaned";
    public static final String KEY_AGREE_RECORD = "sp_agree_record";
    public static final String KEY_USER_ID = "sp_user_id";
    public static final String KEY_GUIDE_COUNT = "sp_guide_count";
    public static final String KEY_GUIDE_DATE = "sp_guide_date";
    public static final String KEY_ACCELERATE_COUNT = "sp_accelerate_count";
    public static final String KEY_ACCELERATE_DATE = "sp_last_accelerate_date";
    public static final String KEY_FEATURE_ENABLED = "sp_feature_enabled";
    public static final String KEY_LIMITED_SHOW_COUNT = "sp_limited_show_count";
    public static final String KEY_MEMORY_PERCENT = "sp_memory_percent";
    public static final String KEY_SPEED_UP_ENTERED = "sp_speed_up_entered";
    public static final String KEY_SPEED_UP_RESULT_SHOWN = "sp_speed_up_result_shown";
    public static final String KEY_DEEP_CLEAN_DONE = "sp_deep_clean_done";
    public static final String KEY_CLEAN_ENTERED = "sp_clean_entered";
    public static final String KEY_DEEP_CLEAN_JUNK_SIZE = "sp_deep_clean_junk_size";
    public static final String KEY_WECHAT_JUNK_SIZE = "sp_wechat_junk_size";
    public static final String KEY_PHONE_OPTIMIZED_TIME = "sp_phone_optimized_time";
    public static final String KEY_PENDING_OPTIMIZE_COUNT = "sp_pending_optimize_count";
    public static final String KEY_RESULT_PAGE_SHOWN = "sp_result_page_shown";
    public static final String KEY_NET_SPEED_UP_PERCENT = "sp_net_speed_up_percent";
    public static final String KEY_SCAN_SIZE = "sp_video_scan_size";
    public static final String KEY_SCAN_TIME = "sp_video_scan_time";
    public static final String KEY_SCAN_TARGET = "sp_wx_scan_target";
    public static final String KEY_SCAN_TARGET_TIME = "sp_wx_scan_target_time";
    public static final String KEY_WX_CLEAN_TIME = "sp_wx_clean_time";
    public static final String KEY_FUNCTION_TYPES = "sp_function_types";
    public static final String KEY_USAGE_THRESHOLD = "sp_usage_threshold_reached";
    public static final String KEY_HOME_EYE_SHOW_COUNT = "sp_home_eye_show_count";
    public static final String KEY_HOME_EYE_SHOW_TIME = "sp_home_eye_show_time";
    public static final String KEY_ROOT_VIEW_HEIGHT = "sp_root_view_height";
    public static final String KEY_DEVICE_COUNT = "sp_device_count";
    public static final String KEY_LOCK_SCREEN_DATE = "sp_lock_screen_date";
    public static final String KEY_BACKGROUND_DATE = "sp_background_date";
    public static final String KEY_FLOAT_PENDING = "sp_float_pending";
    public static final String KEY_WRITE_PERMISSION_CHECK = "sp_write_permission_check";
    public static final String KEY_SHOW_ACCELERATION = "sp_show_acceleration";
    public static final String KEY_PREMIUM = "sp_premium";
    public static final String KEY_RESTRICTED = "sp_restricted";
    public static final String KEY_NET_SAFE_GUIDE_DISABLED = "sp_net_safe_guide_disabled";
    /**
     * This key alone has no "sp_" prefix; only getSpeedTestUrl reads it, and no setter for it
     * exists in this class.
     */
    public static final String KEY_SPEED_TEST_URL = "speed_test_url";

    private static SpUtils sp() {
        return SpUtils.getInstance();
    }

    // Phone speed-up time.
    public static long getLastSpeedUpTime() {
        // 0L is the fallback; getLastAccelerationTime and getPhoneSpeedTime read this same value.
        return sp().getLong(KEY_SPEED_UP_TIME, 0L);
    }

    public static void setLastSpeedUpTime(long time) {
        sp().putLong(KEY_SPEED_UP_TIME, time);
    }

    public static long getLastAccelerationTime() {
        return getLastSpeedUpTime();
    }

    /**
     * Writes the same key as setLastSpeedUpTime, so both names always read back the same time.
     */
    public static void setLastAccelerationTime(long time) {
        setLastSpeedUpTime(time);
    }

    public static long getPhoneSpeedTime() {
        return getLastSpeedUpTime();
    }

    // Cool-down time.
    public static long getLastCoolDownTime() {
        // getLastCoolingTime and getPhoneCoolingTime read this value too; setLastCoolDownTime is
        // the only setter for the key.
        return sp().getLong(KEY_COOL_DOWN_TIME, 0L);
    }

    public static void setLastCoolDownTime(long time) {
        sp().putLong(KEY_COOL_DOWN_TIME, time);
    }

    public static long getLastCoolingTime() {
        return getLastCoolDownTime();
    }

    public static long getPhoneCoolingTime() {
        return getLastCoolDownTime();
    }

    // Net speed-up time.
    public static long getNetSpeedupTime() {
        return sp().getLong(KEY_NET_SPEED_UP_TIME, 0L);
    }

    /**
     * Stamps the current time under the net speed-up key, not KEY_SPEED_UP_TIME, so
     * getNetSpeedupTime changes and getLastSpeedUpTime does not.
     */
    public static void updateSpeedUpTime() {
        sp().putLong(KEY_NET_SPEED_UP_TIME, System.currentTimeMillis());
    }

    // Net-safe time.
    public static long getNetSafeTime() {
        return sp().getLong(KEY_NET_SAFE_TIME, 0L);
    }

    public static void setNetSafeTime(long time) {
        sp().putLong(KEY_NET_SAFE_TIME, time);
    }

    public static void markNetSafeChecked() {
        // Same key as setNetSafeTime, filled with System.currentTimeMillis().
        setNetSafeTime(System.currentTimeMillis());
    }

    // Speed-test time.
    public static long getNetSpeedTestTime() {
        return sp().getLong(KEY_NET_SPEED_TEST_TIME, 0L);
    }

    public static void setNetSpeedTestTime(long time) {
        sp().putLong(KEY_NET_SPEED_TEST_TIME, time);
    }

    // Safety score.
    public static int getNetSafeValue() {
        // 0 is the fallback; getSafetyScore and setSafetyScore reach this same value under other
        // names.
        return sp().getInt(KEY_SAFETY_SCORE, 0);
    }

    public static void setNetSafeValue(int value) {
        sp().putInt(KEY_SAFETY_SCORE, value);
    }

    public static int getSafetyScore() {
        return getNetSafeValue();
    }

    public static void setSafetyScore(int score) {
        setNetSafeValue(score);
    }

    // Junk clean time and date.
    public static long getLastCleanTime() {
        return sp().getLong(KEY_CLEAN_TIME, 0L);
    }

    public static void setLastCleanTime(long time) {
        sp().putLong(KEY_CLEAN_TIME, time);
    }

    /**
     * The clean date and the clean time are separate keys: setLastCleanTime does not touch this
     * string, and getJunkCleanDate reads only this one.
     */
    public static void setLastCleanDate(String date) {
        sp().putString(KEY_CLEAN_DATE, date);
    }

    public static String getJunkCleanDate() {
        return sp().getString(KEY_CLEAN_DATE);
    }

    // Junk estimate in MB and the time it was made.
    public static float getJunkSize() {
        // 0f is the fallback; getEstimatedSize returns this same value.
        return sp().getFloat(KEY_JUNK_SIZE, 0f);
    }

    public static void setJunkSize(float size) {
        sp().putFloat(KEY_JUNK_SIZE, size);
    }

    public static float getEstimatedSize() {
        return getJunkSize();
    }

    public static long getJunkSizeTime() {
        return sp().getLong(KEY_JUNK_SIZE_TIME, 0L);
    }

    public static void setJunkSizeTime(long time) {
        sp().putLong(KEY_JUNK_SIZE_TIME, time);
    }

    /**
     * Same stored time as getJunkSizeTime, under another name.
     */
    public static long getScanStartTime() {
        return getJunkSizeTime();
    }

    // Video cache size in bytes, -1 before any scan.
    public static long getVideoCacheSize() {
        return sp().getLong(KEY_VIDEO_CACHE_SIZE, -1L);
    }

    /**
     * setCleanSize and setVideoJunkSize write this key too, so whichever of them runs last decides
     * what getVideoCacheSize returns.
     */
    public static void setLastScanSize(long size) {
        sp().putLong(KEY_VIDEO_CACHE_SIZE, size);
    }

    public static void setCleanSize(long size) {
        setLastScanSize(size);
    }

    public static void setVideoJunkSize(float size) {
        // The cast truncates toward zero: 12.9f is stored as 12 and 0.7f as 0, which still differs
        // from the -1 fallback.
        setLastScanSize((long) size);
    }

    // WeChat cleaned.
    public static void setWxCleaned(boolean cleaned) {
        sp().putBoolean(KEY_WX_CLEANED, cleaned);
    }

    /**
     * Same key as setWxCleaned, read under a different name.
     */
    public static boolean isWechatCleaned() {
        return sp().getBoolean(KEY_WX_CLEANED, false);
    }

    // Agreement record, "" while the user has not agreed.
    public static void save(String record) {
        // Stores the agreement record; getAgreeRecord returns whatever was last saved here.
        sp().putString(KEY_AGREE_RECORD, record);
    }

    public static String getAgreeRecord() {
        return sp().getString(KEY_AGREE_RECORD);
    }

    // User id.
    public static String getUserId() {
        return sp().getString(KEY_USER_ID);
    }

    public static void saveUserId(String userId) {
        sp().putString(KEY_USER_ID, userId);
    }

    /**
     * Alias pair of getUserId and saveUserId; both sides use KEY_USER_ID.
     */
    public static String getCustomUserId() {
        return getUserId();
    }

    public static void setCustomUserId(String userId) {
        saveUserId(userId);
    }

    // Permission guide count and date.
    public static int getGuideCount() {
        return sp().getInt(KEY_GUIDE_COUNT, 0);
    }

    public static void setGuideCount(int count) {
        sp().putInt(KEY_GUIDE_COUNT, count);
    }

    /**
     * The popup count is the guide count; there is no separate counter.
     */
    public static int getPopupShowCount() {
        return getGuideCount();
    }

    public static String getGuideDate() {
        return sp().getString(KEY_GUIDE_DATE);
    }

    public static void setGuideDate(String date) {
        sp().putString(KEY_GUIDE_DATE, date);
    }

    /**
     * Same string as getGuideDate.
     */
    public static String getPermissionPopupDate() {
        return getGuideDate();
    }

    // Accelerate count of the day.
    public static int getAccelerateCount() {
        return sp().getInt(KEY_ACCELERATE_COUNT, 0);
    }

    public static void setAccelerateCount(int count) {
        sp().putInt(KEY_ACCELERATE_COUNT, count);
    }

    /**
     * Reads KEY_ACCELERATE_COUNT, so the clean use count and the accelerate count are one stored
     * number.
     */
    public static int getCleanUseCount() {
        return getAccelerateCount();
    }

    /**
     * A date string, kept apart from the count; a caller that resets the count for a new day must
     * compare and write this itself, since nothing here links the two.
     */
    public static String getLastAccelerateDate() {
        return sp().getString(KEY_ACCELERATE_DATE);
    }

    public static void setLastAccelerateDate(String date) {
        sp().putString(KEY_ACCELERATE_DATE, date);
    }

    // The "left for an ad" switch, off by default.
    public static boolean isFeatureEnabled() {
        // The six methods below all read this one key, and nothing in this class writes it.
        return sp().getBoolean(KEY_FEATURE_ENABLED, false);
    }

    public static boolean isAdFallbackEnabled() {
        return isFeatureEnabled();
    }

    public static boolean isCifAllowed() {
        return isFeatureEnabled();
    }

    public static boolean isCifSwitchOn() {
        return isFeatureEnabled();
    }

    public static boolean shouldEnableCif() {
        return isFeatureEnabled();
    }

    public static boolean shouldEnableOnAdClick() {
        return isFeatureEnabled();
    }

    public static boolean shouldEnableOnAdError() {
        return isFeatureEnabled();
    }

    // Single keys.
    public static int getLimitedShowCount() {
        // 0 is the fallback; the count is only stored and read here, never compared against a
        // limit.
        return sp().getInt(KEY_LIMITED_SHOW_COUNT, 0);
    }

    public static void setLimitedShowCount(int count) {
        sp().putInt(KEY_LIMITED_SHOW_COUNT, count);
    }

    public static int getMemoryPercent() {
        return sp().getInt(KEY_MEMORY_PERCENT, 0);
    }

    public static void setMemoryPercent(int percent) {
        sp().putInt(KEY_MEMORY_PERCENT, percent);
    }

    public static boolean isFirstSpeedUpIn() {
        // Stored as "entered" and inverted on read, so this is true until setSpeedUpEntered runs
        // once and false afterwards.
        return !sp().getBoolean(KEY_SPEED_UP_ENTERED, false);
    }

    public static void setSpeedUpEntered() {
        sp().putBoolean(KEY_SPEED_UP_ENTERED, true);
    }

    public static void setSpeedUpResultShown() {
        // This flag only ever goes to true here, and no getter in this class reads it.
        sp().putBoolean(KEY_SPEED_UP_RESULT_SHOWN, true);
    }

    /** True until a deep-clean result has been shown (markDeepCleanDone). */
    public static boolean isFirstDeepClean() {
        return !sp().getBoolean(KEY_DEEP_CLEAN_DONE, false);
    }

    public static void markDeepCleanDone() {
        sp().putBoolean(KEY_DEEP_CLEAN_DONE, true);
    }

    /** True on the first call only. */
    public static boolean isFirstClean() {
        // Reads and marks in one call: the first call finds nothing stored, writes true and
        // returns true; every later call returns false.
        boolean first = !sp().getBoolean(KEY_CLEAN_ENTERED, false);
        if (first) {
            sp().putBoolean(KEY_CLEAN_ENTERED, true);
        }
        return first;
    }

    public static void setDeepCleanJunkSize(float size) {
        sp().putFloat(KEY_DEEP_CLEAN_JUNK_SIZE, size);
    }

    public static void setWechatJunkSize(float size) {
        sp().putFloat(KEY_WECHAT_JUNK_SIZE, size);
    }

    public static void markPhoneOptimized() {
        // Stores the current time in millis; there is no getter for it in this class.
        sp().putLong(KEY_PHONE_OPTIMIZED_TIME, System.currentTimeMillis());
    }

    public static void setPendingOptimizeCount(int count) {
        sp().putInt(KEY_PENDING_OPTIMIZE_COUNT, count);
    }

    public static void markResultPageShown() {
        sp().putBoolean(KEY_RESULT_PAGE_SHOWN, true);
    }

    public static int getNetSpeedUpPercent() {
        return sp().getInt(KEY_NET_SPEED_UP_PERCENT, 0);
    }

    public static void setNetSpeedUpPercent(int percent) {
        sp().putInt(KEY_NET_SPEED_UP_PERCENT, percent);
    }

    /** Video-clean scan size in MB. */
    public static float getScanSize() {
        // 0f is the fallback; the time of the scan lives under a separate key, written by
        // setScanTime.
        return sp().getFloat(KEY_SCAN_SIZE, 0f);
    }

    public static void setScanSize(float size) {
        sp().putFloat(KEY_SCAN_SIZE, size);
    }

    public static long getScanTime() {
        return sp().getLong(KEY_SCAN_TIME, 0L);
    }

    public static void setScanTime(long time) {
        sp().putLong(KEY_SCAN_TIME, time);
    }

    /** WeChat-clean scan target in MB. */
    public static float getScanTarget() {
        // Same pattern as the video scan size: the value and its timestamp are two keys, each
        // written on its own.
        return sp().getFloat(KEY_SCAN_TARGET, 0f);
    }

    public static void setScanTarget(float target) {
        sp().putFloat(KEY_SCAN_TARGET, target);
    }

    public static long getScanTargetTime() {
        return sp().getLong(KEY_SCAN_TARGET_TIME, 0L);
    }

    public static void setScanTargetTime(long time) {
        sp().putLong(KEY_SCAN_TARGET_TIME, time);
    }

    public static long getWxCleanTime() {
        return sp().getLong(KEY_WX_CLEAN_TIME, 0L);
    }

    public static void setWxCleanTime(long time) {
        sp().putLong(KEY_WX_CLEAN_TIME, time);
    }

    /** The promoted home cards, a new mutable set on each call. */
    public static Set<Integer> getFunctionTypes() {
        Set<Integer> types = new HashSet<>();
        // Stored as, for example, "1,3,5"; an empty or absent value skips the split and yields an
        // empty set.
        String stored = sp().getString(KEY_FUNCTION_TYPES);
        if (!TextUtils.isEmpty(stored)) {
            for (String part : stored.split(",")) {
                try {
                    // trim allows spaces, so "1, 3,x,3" gives {1, 3}: the catch drops "x" and the
                    // set folds the repeated 3.
                    types.add(Integer.parseInt(part.trim()));
                } catch (NumberFormatException ignored) {
                    // a damaged entry is skipped
                }
            }
        }
        return types;
    }

    public static void saveFunctionTypes(Set<Integer> types) {
        // A null set is stored as "", which getFunctionTypes reads back as an empty set; HashSet
        // order is not fixed, but the read side rebuilds a set, so order does not matter.
        sp().putString(KEY_FUNCTION_TYPES, types == null ? "" : TextUtils.join(",", types));
    }

    public static boolean isUsageThresholdReached() {
        return sp().getBoolean(KEY_USAGE_THRESHOLD, false);
    }

    public static void setUsageThresholdReached() {
        // This flag only ever goes to true here.
        sp().putBoolean(KEY_USAGE_THRESHOLD, true);
    }

    public static int getHomeEyeShowCount() {
        return sp().getInt(KEY_HOME_EYE_SHOW_COUNT, 0);
    }

    public static void setHomeEyeShowCount(int count) {
        sp().putInt(KEY_HOME_EYE_SHOW_COUNT, count);
    }

    public static long getHomeEyeShowTime() {
        return sp().getLong(KEY_HOME_EYE_SHOW_TIME, 0L);
    }

    public static void setHomeEyeShowTime(long time) {
        sp().putLong(KEY_HOME_EYE_SHOW_TIME, time);
    }

    public static int getRootViewHeight() {
        return sp().getInt(KEY_ROOT_VIEW_HEIGHT, 0);
    }

    public static void setRootViewHeight(int height) {
        sp().putInt(KEY_ROOT_VIEW_HEIGHT, height);
    }

    public static void saveDeviceCount(int count) {
        // Written only; there is no getter for the device count in this class.
        sp().putInt(KEY_DEVICE_COUNT, count);
    }

    public static String getLockScreenDate() {
        return sp().getString(KEY_LOCK_SCREEN_DATE);
    }

    public static void setLockScreenDate(String date) {
        sp().putString(KEY_LOCK_SCREEN_DATE, date);
    }

    public static String getBackgroundDate() {
        return sp().getString(KEY_BACKGROUND_DATE);
    }

    public static void setBackgroundDate(String date) {
        sp().putString(KEY_BACKGROUND_DATE, date);
    }

    public static boolean isFloatPending() {
        return sp().getBoolean(KEY_FLOAT_PENDING, false);
    }

    public static void setFloatPending(boolean pending) {
        sp().putBoolean(KEY_FLOAT_PENDING, pending);
    }

    public static boolean isWritePermissionCheckPending() {
        return sp().getBoolean(KEY_WRITE_PERMISSION_CHECK, false);
    }

    public static void clearWritePermissionCheck() {
        // Writes false instead of removing the key; a read then returns false either way.
        sp().putBoolean(KEY_WRITE_PERMISSION_CHECK, false);
    }

    public static boolean shouldShowAcceleration() {
        return sp().getBoolean(KEY_SHOW_ACCELERATION, false);
    }

    public static boolean isPremium() {
        return sp().getBoolean(KEY_PREMIUM, false);
    }

    /** Review ("restricted") mode flag of feature.FeatureSwitch, off by default. */
    public static boolean isRestricted() {
        return sp().getBoolean(KEY_RESTRICTED, false);
    }

    public static boolean isNetSafeGuideDisabled() {
        return sp().getBoolean(KEY_NET_SAFE_GUIDE_DISABLED, false);
    }

    /** The speed-test download URL; a run may store another one under "speed_test_url". */
    public static String getSpeedTestUrl(String def) {
        String url = sp().getString(KEY_SPEED_TEST_URL);
        // An empty stored value counts as absent, so the caller's default is returned in both
        // cases; NetSpeedTestPresenter passes its DEFAULT_URL here.
        return TextUtils.isEmpty(url) ? def : url;
    }
}
