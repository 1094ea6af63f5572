/*
 * Wraps StoreShareValue so the rest of the app reads and writes small persisted values by purpose
 * instead of by raw key and store name. Values go to three named stores: USER_LOGIN_INFO for the
 * account and update-time strings, OBJECT_DATA for whole objects, and TOKEN for timestamps,
 * version and navigation codes, cookies, counters and the saved server answer. Most methods use
 * the static application context; saveAccount, getAccount and the two update-check methods take a
 * context from the caller. Timestamp pairs work as check-then-mark: an is or need method compares
 * a stored time with now, and the matching set method stores the current time, so the check must
 * run before the mark.
 */
package com.zenratra.library.util;

import android.content.Context;

import com.zenratra.library.BaseApplication;
import com.google.gson.JsonObject;

/**
 * 保存本地数据
 **/

public class SharePreUtils {
    private static final String GLOBAL_PREFERENCE = "global_preference";
    /**
     * 上下文
     */
    protected static Context context = BaseApplication.getInstance();

    /**
     * 保存帐号
     *
     * @param ctx     上下文
     * @param account 帐号
     */
    public static void saveAccount(Context ctx, String account) {
        StoreShareValue.putString("account", account, ctx,
                "USER_LOGIN_INFO");
    }

    /**
     * 获取帐号
     *
     * @param ctx 上下文
     * @return 帐号
     */
    public static String getAccount(Context ctx) {
        // Returns an empty string when no account has been saved.
        return StoreShareValue.getString("account", "", ctx,
                "USER_LOGIN_INFO");
    }


    /**
     * Save a Object data as value with key
     */
    public static void saveObject(String key, Object value) {
        // Objects go to the OBJECT_DATA store, apart from TOKEN, so keys here cannot collide with
        // the timestamp and counter keys.
        StoreShareValue.putObject(key, value, context, "OBJECT_DATA");
    }

    /**
     * Get the Object data as value with key
     */
    public static Object getObject(String key) {
        return StoreShareValue.getObject(key, "OBJECT_DATA", context);
    }


    /**
     * True only when no package check has ever been recorded and the app has not been updated
     * since install; for example a fresh install with equal install and update times and nothing
     * stored returns true.
     */
    public static boolean isFirstInstall() {
        long lastPackageChecked = StoreShareValue.getLong(
                "last_package_checked", 0, context, "TOKEN");
        return (lastPackageChecked <= 0)
                && (SystemUtils.LAST_UPDATE_TIME <= SystemUtils.FIRST_INSTALL_TIME);
    }

    /**
     * True after an update: the last check was stored before LAST_UPDATE_TIME, and that update
     * came after the install. Once setPackageChecked stores a later time, the next call returns
     * false.
     */
    public static boolean isReplaced() {
        long lastPackageChecked = StoreShareValue.getLong(
                "last_package_checked", 0, context, "TOKEN");
        return lastPackageChecked < SystemUtils.LAST_UPDATE_TIME && SystemUtils.FIRST_INSTALL_TIME < SystemUtils.LAST_UPDATE_TIME;
    }

    /**
     * Call after isFirstInstall or isReplaced have been read, since the stored time makes both
     * return false from then on.
     */
    public static void setPackageChecked() {
        StoreShareValue.putLong("last_package_checked",
                System.currentTimeMillis(), context, "TOKEN");
    }

    public static boolean needPostRecord() {
        long lastTime = StoreShareValue.getLong("last_post_record", 0,
                context, "TOKEN");
        // 60 * 60 * 1000 is 3,600,000 ms, one hour. With nothing stored the default 0 gives a huge
        // gap, so the first call returns true; if the clock is set back, the difference goes
        // negative and the method returns false until time catches up.
        return System.currentTimeMillis() - lastTime >= 60 * 60 * 1000;
    }

    public static void setPostRecord() {
        StoreShareValue.putLong("last_post_record",
                System.currentTimeMillis(), context, "TOKEN");
    }

    public static boolean needPostLogs() {
        long lastTime = StoreShareValue.getLong("last_post_logs", 0,
                context, "TOKEN");
        // Same one-hour rule as needPostRecord but with its own key, so records and logs are
        // throttled independently.
        return System.currentTimeMillis() - lastTime >= 60 * 60 * 1000;
    }

    public static void setPostLogs() {
        StoreShareValue.putLong("last_post_logs", System.currentTimeMillis(),
                context, "TOKEN");
    }

    public static void setLastVersionCode(int versionCode) {
        StoreShareValue.putInt("version", versionCode, context, "TOKEN");
    }

    /**
     * Stores the running build's version code so a later getLastVersionCode can be compared with
     * it.
     */
    public static void setNowVersion() {
        int versionCode = SystemUtils.getMyVersionCode();
        setLastVersionCode(versionCode);
    }

    /**
     * preCode 1 against a stored default of 0 gives true until setNewNavigateCode has written 1;
     * after that 1 > 1 is false.
     */
    public static boolean isNewNavigateCode() {
        int preCode = 1;
        int lstCode = getLastNavigateCode();
        return preCode > lstCode;
    }

    public static void setNewNavigateCode() {
        StoreShareValue.putInt("last_navigate_code", 1, context, "TOKEN");
    }

    public static int getLastNavigateCode() {
        return StoreShareValue.getInt("last_navigate_code", 0, context, "TOKEN");
    }


    public static int getLastVersionCode() {
        return StoreShareValue.getInt("version", 0, context, "TOKEN");
    }

    /**
     * The parameter context shadows the static field, so this pair reads and writes through the
     * caller's context. True when DateUtil.daysBetween finds zero days between the stored time and
     * now; with nothing stored that time is 0.
     */
    public static boolean isTodayCheckedUpdate(Context context) {
        long lastChecked = StoreShareValue.getLong("last_update_checked", 0,
                context, "TOKEN");
        return DateUtil.daysBetween(lastChecked, System.currentTimeMillis()) == 0;
    }

    public static void setTodayCheckedUpdate(Context context) {
        StoreShareValue.putLong("last_update_checked",
                System.currentTimeMillis(), context, "TOKEN");
    }

    public static boolean isTodayStartStartActivity() {
        long lastStart = StoreShareValue.getLong("start_activity_last_start", 0, context, "TOKEN");
        return DateUtil.daysBetween(lastStart, System.currentTimeMillis()) == 0;
    }

    public static void setTodayStartStartActivity() {
        StoreShareValue.putLong("start_activity_last_start", System.currentTimeMillis(), context, "TOKEN");
    }

    public static boolean isTodaySyncUserInfo() {
        long lastStart = StoreShareValue.getLong("sync_user_info", 0, context, "TOKEN");
        return DateUtil.daysBetween(lastStart, System.currentTimeMillis()) == 0;
    }


    public static void setTodaySyncUserInfo() {
        StoreShareValue.putLong("sync_user_info", System.currentTimeMillis(), context, "TOKEN");
    }


    public static void setUserInfoAnswer(String ans) {
        StoreShareValue.putString("user_info_answer", ans, context, "TOKEN");
    }

    public static String getUserInfoAnswer() {
        // The default "{}" lets callers parse the result as an empty JSON object before any answer
        // has been saved.
        return StoreShareValue.getString("user_info_answer", "{}", context, "TOKEN");
    }

    public static int getTodayServerVersionStatus() {
        // -1 marks an answer not synced today, keeping it apart from values read from the JSON;
        // both setTodaySyncUserInfo and setUserInfoAnswer need to have run for a fresh result.
        if (!isTodaySyncUserInfo()) {
            return -1;
        }
        String last = getUserInfoAnswer();
        JsonObject jo = JsonObjectUtil.parse(last);
        return JsonObjectUtil.getInt(jo, 0, "updateCode");
    }

    public static String getTodayServerVersion() {
        // An empty string means no sync has happened today.
        if (!isTodaySyncUserInfo())
            return "";
        String last = getUserInfoAnswer();
        JsonObject jo = JsonObjectUtil.parse(last);
        return JsonObjectUtil.getString(jo, "versionName");
    }

    /**
     * 设置cookie
     */
    public static void setCookie(String key, String cookie) {
        // Cookies share the TOKEN store with the timestamps and counters, so a cookie key must not
        // match names such as version or last_post_logs.
        StoreShareValue.putString(key, cookie, context, "TOKEN");
    }

    /**
     * 获取cookie
     */
    public static String getCookie(String key) {
        return StoreShareValue.getString(key, "", context, "TOKEN");
    }

    /**
     * 读取指定事件的加入人数
     */
    public static int getJoinerCount(String key) {
        // -1 means nothing is stored under this key.
        return StoreShareValue.getInt(key, -1, context, "TOKEN");
    }


    /**
     * 增加指定事件的参与人数
     */
    public static void addJoinerCount(String key) {
        int curJoinerCount = getJoinerCount(key);
        // A missing count (-1) is lifted to 0 before the increment, so the first add stores 1.
        if (curJoinerCount < 0)
            curJoinerCount = 0;
        curJoinerCount++;
        StoreShareValue.putInt(key, curJoinerCount, context, "TOKEN");
    }

    /**
     * 减少指定事件的参与人数
     */
    public static void decreaseJoinerCount(String key) {
        int curJoinerCount = getJoinerCount(key);
        // Only counts of 1 or more are lowered, so the stored value never drops below 0 and a
        // missing key stays missing.
        if (curJoinerCount >= 1) {
            curJoinerCount--;
            StoreShareValue.putInt(key, curJoinerCount, context, "TOKEN");
        }
    }


    public static void setJoinerCount(String key, int count) {
        StoreShareValue.putInt(key, count, context, "TOKEN");
    }

    public static int getAtCount(String key) {
        return StoreShareValue.getInt(key, -1, context, "TOKEN");
    }


    public static void addAtCount(String key) {
        // Reads through getJoinerCount, which uses the same TOKEN store and -1 default as
        // getAtCount; a first call stores 1.
        int curJoinerCount = getJoinerCount(key);
        if (curJoinerCount < 0)
            curJoinerCount = 0;
        curJoinerCount++;
        StoreShareValue.putInt(key, curJoinerCount, context, "TOKEN");
    }


    public static void setAtCount(String key, int count) {
        StoreShareValue.putInt(key, count, context, "TOKEN");
    }

    public static String getlastUpdateTime(String key) {
        // Kept in USER_LOGIN_INFO beside the account rather than in TOKEN; returns an empty string
        // when unset.
        return StoreShareValue.getString(key, "", context, "USER_LOGIN_INFO");
    }

    public static void setLastUpdateTime(String key, String cookie) {
        StoreShareValue.putString(key, cookie, context,
                "USER_LOGIN_INFO");
    }
}
