/*
 * Holds app-wide fixed values: a DEBUG switch that, unlike the rest, is not final and can be
 * changed at run time; the SDK level, read once when the class loads; timing values (3,600,000 ms,
 * one hour, between data or log posts; 600,000 ms, ten minutes, between server syncs; 1,440
 * minutes or 86,400 seconds per day); app id and key strings for WeChat, QQ and Sina Weibo; shared
 * key names; and, in the nested UMeng class, analytics event identifiers.
 */
package com.zenratra.library.com;

import android.os.Build;

/**
 * 定义一些常量
 */
public class Constants {

    /** 是否个议方式调试版本. */
    public static boolean DEBUG = false;
    /** 当前系统的SDK版本 */
    public static final int CUR_SDK_VERSION = Build.VERSION.SDK_INT;
    /**代表用友盟分析&推送*/
    public static final boolean haveUmeng = true;

    /** 应用数据http post最小间隔时间 */
    public static final int DATA_POST_INTERVAL_MILLISECONDS = 1000 * 60 * 60;
    /** 日志http post最小间隔时间 */
    public static final int LOGS_POST_INTERVAL_MILLISECONDS = 1000 * 60 * 60;
    /** 服务器数据同步间隔时间 */
    public static final int SYNC_DELAY_TIME = 1000 * 60 * 10;
    /** 每天包含的分钟数 */
    public static final int ONE_DAY_IN_MINUTES = 24 * 60;
    /** 每天包含的秒数 */
    public static final int ONE_DAY_IN_SECONDS = ONE_DAY_IN_MINUTES * 60;
    /**微信的app Id*/
    public static final String wxAppId = "YOUR_WX_APP_ID";
    /**微信的app Secret*/
    public static final String wxAppSecret = "YOUR_WX_APP_SECRET";
    /**QQ的app Id*/
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**QQ的app App Key*/
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
    /**新浪微博的app Id*/
    public static final String SINA_APP_ID = "YOUR_SINA_APP_ID";
    /**新浪微博的app secret */
    public static final String SINA_APP_SECRET = "YOUR_SINA_APP_SECRET";

    /**
     * Key strings are compared by their text, so any code that writes a value under one of these
     * keys and any code that reads it back must both use the constant rather than retype the
     * literal.
     */
    public static final String FROM = "from";
    /**
     * What matters at run time is the string value, not the constant's name, so renaming COMEBACK
     * is harmless while changing its text breaks any lookup made with the old text.
     */
    public static final String COMEBACK = "finishAcitity";
    /**导航时需要到主activity切换fragment*/
    public static final int NAVIGATE_CODE = 0x01;
    /** 授权完成后，微信平台返回的信息 */
    public static final String ACCESS_TOKEN = "access_token";
    /**
     * The remaining keys name the other fields of the authorization result that sits next to
     * ACCESS_TOKEN, and like it they are plain string keys.
     */
    public static final String REFRESH_TOKEN = "refresh_token";
    public static final String OPEN_UID = "open_uid";
    public static final String UNIONID = "unionid";
    public static final String NICK_NAME = "nick_name";
    public static final String SEX = "sex";
    public static final String HEAD_URL = "head_url";

    /**
     * Each value is the identifier an event is reported under. Renaming a constant changes
     * nothing, but editing a string makes later reports count as a different event.
     */
    public static class UMeng {
        /**点击了检查更新item*/
        public static final String EVENT_CLICK_CHECK_UPDATE = "click_check_update";
        public static final String EVENT_CLICK_TEAM_INTRO = "click_team_intro";
        public static final String EVENT_CLICK_SUPPORT_US = "click_support_us";
        public static final String EVENT_CLICK_SHARE_PAGE = "click_share_page";
        public static final String EVENT_CLICK_JOIN_US = "click_join_us";
        /**
         * The package install, upgrade, downgrade and replace events carry an "event_" prefix in
         * their ids, unlike the click and sync events around them.
         */
        public static final String EVENT_PKG_FIRST_INSTALL = "event_pkg_first_install";
        public static final String EVENT_PKG_UPGRADE = "event_pkg_upgrade";
        public static final String EVENT_PKG_DOWNGRADE = "event_pkg_downgrade";
        public static final String EVENT_PKG_REPLACE = "event_pkg_replace";
        /**
         * Sync events cover app info, meta version, classification, classify property, classify
         * color and blacklist. EVENT_POST_STATS sits among them.
         */
        public static final String EVENT_SYNC_APPS_INFO = "sync_apps_info";
        public static final String EVENT_SYNC_META_VERSION = "sync_meta_version";
        public static final String EVENT_ASSIGN_APP_CLASSIFY = "assign_app_classify";
        public static final String EVENT_AUTO_START_RESULT = "event_auto_start";
        public static final String EVENT_POST_STATS = "post_stats";
        public static final String EVENT_SYNC_APPS_CLASSIFY = "sync_apps_classify";
        public static final String EVENT_SYNC_CLASSIFY_PROPERTY = "sync_classify_property";
        public static final String EVENT_SYNC_CLASSIFY_COLOR = "sync_classify_color";
        public static final String EVENT_SYNC_BLACKLIST = "sync_blacklist";
        /**
         * UI interaction events for the bubble view, its help, the expandable index, the classify
         * pie chart, classify assignment and the pop window.
         */
        public static final String EVENT_CLICK_BUBBLE_VIEW = "click_bubble_view";
        public static final String EVENT_CLICK_BUBBLE_HELP = "click_bubble_help";
        public static final String EVENT_CLICK_INDEX_EXPANDABLE = "click_index_expandable";
        public static final String EVENT_CLICK_CLASSIFY_PIE_CHART = "click_classify_pie_chart";
        public static final String EVENT_CLICK_CLASSIFY_ASSIGN = "click_classify_assign";
        public static final String EVENT_CLICK_POP_WINDOW = "click_pop_window";
        /** 分享到微信朋友圈 */
        public static final String SHARE_WX_MOMENTS = "share_wx_moments";
    }

}
