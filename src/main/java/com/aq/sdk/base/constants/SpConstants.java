/*
 * Names and keys for stored SDK state, such as login info, init data, agreements, update details,
 * tokens, timing, terms and device ids. PREFERENCES_NAME is the SharedPreferences file name, while
 * UN_KNOW and EMPTY are default values, not keys. Keys must stay unchanged across releases, or
 * data saved under the old string can no longer be read. FirstRequestReadPhoneStateKey is not
 * final and can be reassigned.
 */
package com.aq.sdk.base.constants;

/**
 * @Description:key汇总
 */

public class SpConstants {
    /**
     * 未知值
     */
    public static final String UN_KNOW = "unknown";
    /**
     * 空字符串
     */
    public static final String EMPTY = "";

    /**
     * Andriod SharedPreferences 文件名称
     */
    public static final String PREFERENCES_NAME = "default_sharedpreferences";

    /**
     * 用户登录信息
     */
    public static final String LOGIN_INFO = "loginInfo";
    /**
     * 用户上次登录信息
     */
    public static final String LAST_LOGIN_INFO = "lastLoginInfo";


    /**
     * 游戏数据
     */
    public static final String GAME_DATA = "gameData";


    //SDK的初始化数据
    public static final String KEY_INIT_DATA = "initData";

    /**
     * Key for a stored device id.
     */
    public static final String ODM_ID = "odmId";

    /**
     * CHECKED and UNCHECK are the two stored flag values, not keys.
     */
    public static final String CHECKED = "checked";
    public static final String UNCHECK = "uncheck";


    /**
     * 用户协议
     */
    public static final String KEY_USER_AGREEMENT = "userAgreementData";
    /**
     * Keys for the stored privacy and user agreement addresses, separate from the agreement data
     * under KEY_USER_AGREEMENT.
     */
    public static final String PRIVACY_AGREEMENT_URL = "privacyAgreementUrl";
    public static final String USER_AGREEMENT_URL = "userAgreementUrl";

    /**
     * 用户名的列表
     */
    public static final String USER_ID = "USER_ID";
    /**
     * 用户名对应的账户
     */
    public static final String USER_ID_TO_ACCOUNT = "USER_ID_TO_ACCOUNT";

    /**
     * 服务启动时间 毫秒
     */
    public static final String CURRENT_START = "currentStartTime";

    /**
     * 广告ID
     */
    public static final String KEY_ADID = "AID";

    /**
     * 登录类型
     */
    public static final String LOGIN_TYPE_KEY = "login_type_key";


    /**
     * 弹窗活动稍后处理的当天
     */
    public static final String POPUP_CURRENT_DAY = "current_day";

    /**
     * 更新
     */
    public static final String UPDATE_APP_DIR = "update_app_dir";
    /**
     * These two keys, with UPDATE_APP_DIR, store the update's download location, URL and download
     * type.
     */
    public static final String UPDATE_APP_URL = "update_app_URL";
    public static final String UPDATE_APP_DOWNLOAD_TYPE = "update_app_download_type";

    /**
     * 用户key
     */
    public static final String USER_TOKEN = "userToken";

    /**
     * 上传时间 毫秒
     */
    public static final String UPLOAD_TIME = "uploadTime";

    /**
     * 事件间隔 毫秒
     */
    public static final String EVENT_INTERVAL = "event_interval";

    /**
     * 用户首次启动时间
     */
    public static final String USER_FIRST_START_TIME = "userFirstStartTime";

    //切换账号
    public static final String ACCOUNT_IS_SWITCH = "is_switch";

    //游戏配置活动的URL
    public static final String OPERATIONALACTIVITIES = "operational_activities";

    //条款的类型
    public static final String TERMS_TAG = "terms_tag";

    //条款签署的版本
    public static final String TERMS_VERSION = "terms_version";

    /**
     * OAID
     */
    public static final String OAID = "OAID";

    /**
     * IMEI
     */
    public static final String KEY_IMEI = "key_imei";
    //是否是第一次请求权限
    public static String FirstRequestReadPhoneStateKey = "isFirstRequestReadPhoneState";

    /**
     * Keys for the first-active day recorded for the TT, GDT and KS trackers, one key per tracker
     * so each is kept separately.
     */
    public static final String TT_FIRST_ACTIVE_DAY = "TTFirstActive";

    /**
     * Uses the same naming pattern as the TT key.
     */
    public static final String GDT_FIRST_ACTIVE_DAY = "GDTFirstActive";

    /**
     * Last of the per-tracker first-active keys.
     */
    public static final String KS_FIRST_ACTIVE_DAY = "KSFirstActive";

}
