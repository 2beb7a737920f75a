/*
 * Builds the server endpoint URLs from two SDK config values, "OL_HOST" and "Event_URL". These are
 * read from BaseLibManager when the class is first initialised, so that config must be loaded
 * before any field here is touched. Static initialisers run in text order, so each path is built
 * from the one declared above it. The helper methods add an id as a final path segment.
 */
package com.aq.sdk.base.utils;

import com.aq.sdk.base.BaseLibManager;

public class CnUrl {

    public static final String URL_HOST = BaseLibManager.getInstance().getSdkConfig().getString("OL_HOST");
    /**
     * getEventUrl is called during class initialisation, so these two URLs keep the value from
     * that moment. Later calls to getEventUrl read the config again.
     */
    public static String URL_CRASH_UPLOAD = getEventUrl() + "/api/log/reportError";
    public static String URL_EVENT_UPLOAD = getEventUrl() + "/api/log/reportEvent";

    /**
     * All paths below depend on URL_HOST, which is the only final field. The others can be
     * reassigned at runtime.
     */
    public static String SDK_PATH = URL_HOST + "/sdk";
    public static String APP_PATH = SDK_PATH + "/app";
    public static String USER_PATH = SDK_PATH + "/user";
    public static String BUSINESS_PATH = SDK_PATH + "/business";

    public static String URL_INIT = APP_PATH + "/initSdk";
    public static String URL_GET_FORUM = APP_PATH + "/getPosterJumpUrl";
    public static String URL_CHANNEL_UPDATE = APP_PATH + "/gameUpdate";

    public static String URL_AGE_CONFIRM = USER_PATH + "/confirmBirthDate";

    public static String URL_USER_VERIFY = USER_PATH + "/login";

    public static String URL_UPDATE_ORDER = BUSINESS_PATH + "/updateOrderInfo";
    /**
     * Private, so callers reach it only through getChannelOrderUrl.
     */
    private static String URL_GENERATE_ORDER = BUSINESS_PATH + "/generateOrder";
    public static String URL_QUERY_ORDER = BUSINESS_PATH + "/queryOrderById";

    public static String URL_GET_ACTIVITY = SDK_PATH + "/activity/one";

    public static String URL_PRODUCT_LIST = BUSINESS_PATH + "/productList";

    public static String getEventUrl() {
        return BaseLibManager.getInstance().getSdkConfig().getString("Event_URL");
    }

    public static String getChannelOrderUrl(String channelOrderId) {
        // For example, getChannelOrderUrl("123") gives URL_HOST +
        // "/sdk/business/generateOrder/123". The id is added as given, with no encoding.
        return URL_GENERATE_ORDER + "/" + channelOrderId;
    }

    public static String getUpdateOrderUrl(String channelOrderId) {
        return URL_UPDATE_ORDER + "/" + channelOrderId;
    }

    public static String getChannelUserVerifyUrl(String channelAppId) {
        return URL_USER_VERIFY + "/" + channelAppId;
    }

    public static String getChannelUpdateUrl(String channelAppId) {
        // For example, getChannelUpdateUrl("123") gives URL_HOST + "/sdk/app/gameUpdate/123".
        return URL_CHANNEL_UPDATE + "/" + channelAppId;
    }
}
