/*
 * Builds every server address the account SDK uses. Fixed endpoint paths and the login, register
 * and bind templates are static final strings derived from AccountManager's parameter url when the
 * class first loads, so that parameter must be set before any member here is touched, and later
 * changes to it are not seen. getServiceUrl and getLogoffUrl instead read the current parameter,
 * user and role on each call and append URL-encoded query pairs.
 */
package com.aq.sdk.account.network;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.bean.RoleInfo;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.constants.RegisterType;
import com.aq.sdk.account.internal.AccountManager;
import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.DeviceInfoUtil;
import com.aq.sdk.base.utils.DeviceUtil;

/**
 * 存放登录、注册、绑定地址等
 */
public class AccountUrl {

    /**
     * Evaluated once during class initialization; if getParameter() returns null at that moment,
     * reading url throws and Java reports the failure as ExceptionInInitializerError.
     */
    private static final String HOST = AccountManager.getInstance().getParameter().url;
    private static final String BASE_USER_URL = HOST + "/sdk/user/";
    private static final String BASE_APP_URL = HOST + "/sdk/app/";

    /**
     * %1$s is replaced by the first format argument; for example, a segment of abc gives HOST +
     * /sdk/user/login/abc.
     */
    private static final String BASE_LOGIN = BASE_USER_URL + "login/%1$s";
    private static final String BASE_REGISTER = BASE_USER_URL + "register/%1$s";
    private static final String BASE_BIND = BASE_USER_URL + "bind/%1$s";

    // 重置密码
    public static final String RESET_PASSWORD = BASE_USER_URL + "resetPassword";

    // 修改密码
    public static final String CHANGE_PASSWORD = BASE_USER_URL + "changePassword";

    // 发送邮箱校验码
    public static final String SEND_EMAIL_CODE = BASE_USER_URL + "sendEmailCode";

    // 验证邮箱校验码
    public static final String VALIDATE_EMAIL_CODE = BASE_USER_URL + "validateEmailCode";

    // 好友关系上报
    public static final String FACEBOOK_FRIENDS = BASE_USER_URL + "facebookUser";

    // 检测账号是否存在
    public static final String CHECK_ACCOUNT_EXIST = BASE_USER_URL + "checkAccountExist";

    // 设备adjust上报
    public static final String CHECK_DEVICE_ADJUST = BASE_USER_URL + "deviceAdjust";

    // 获取已绑定创作码信息
    public static final String GET_CREATOR_CODE_INFO = BASE_APP_URL + "getCreatorCodeInfo";

    // 绑定创作码
    public static final String BIND_CREATOR_CODE = BASE_APP_URL + "bindCreatorCode";

    // 解绑创作码
    public static final String UNBIND_CREATOR_CODE = BASE_APP_URL + "unbindCreatorCode";


    /**
     * Uses PlatformType's name field as the segment; getBindUrl reads the same field, so one
     * PlatformType maps to matching login and bind paths.
     */
    public static String getLoginUrl(PlatformType platformType) {
        return String.format(BASE_LOGIN, platformType.name);
    }

    public static String getRegisterUrl(RegisterType type) {
        return String.format(BASE_REGISTER, type.type);
    }

    public static String getBindUrl(PlatformType platformType) {
        return String.format(BASE_BIND, platformType.name);
    }

    /**
     * Reads parameter.url afresh instead of HOST, so it follows the current parameter, and returns
     * an empty string when none is set. A missing user or role leaves userId, roleId, roleName and
     * serverId as empty strings, so every key is still present in the query.
     */
    public static String getServiceUrl(Context context) {
        AccountParameter parameter = AccountManager.getInstance().getParameter();
        if (parameter == null) return "";
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        String userId = userInfo != null ? userInfo.userId : "";
        RoleInfo roleInfo = AccountManager.getInstance().getRoleInfo();
        String roleId = "", roleName = "", serverId = "";
        if (roleInfo != null) {
            roleId = roleInfo.roleId;
            serverId = roleInfo.serverId;
            roleName = roleInfo.roleName;
        }
        String lang = DeviceInfoUtil.getLang(context);
        // Each pair ends with & except the last one (langu), so the query has no trailing
        // separator; every value goes through CommonUtils.toUrlEncoded before it is appended.
        StringBuilder urlBuilder = new StringBuilder(parameter.url);
        urlBuilder.append("/customer_service/index.html?");
        urlBuilder.append("AppId").append("=")
                .append(CommonUtils.toUrlEncoded(String.valueOf(parameter.gameId)))
                .append("&");
        urlBuilder.append("AppChildId").append("=")
                .append(CommonUtils.toUrlEncoded(String.valueOf(parameter.childGameId)))
                .append("&");
        urlBuilder.append("channelId").append("=")
                .append(CommonUtils.toUrlEncoded(String.valueOf(parameter.channelId)))
                .append("&");
        urlBuilder.append("clientSid").append("=")
                .append(CommonUtils.toUrlEncoded(BaseLibManager.sessionId))
                .append("&");
        urlBuilder.append("userId").append("=")
                .append(CommonUtils.toUrlEncoded(userId))
                .append("&");
        urlBuilder.append("roleId").append("=")
                .append(CommonUtils.toUrlEncoded(roleId))
                .append("&");
        urlBuilder.append("roleName").append("=")
                .append(CommonUtils.toUrlEncoded(roleName))
                .append("&");
        urlBuilder.append("serverId").append("=")
                .append(CommonUtils.toUrlEncoded(serverId))
                .append("&");
        urlBuilder.append("androidId").append("=")
                .append(CommonUtils.toUrlEncoded(DeviceInfoUtil.getAndroidId(context)))
                .append("&");
        urlBuilder.append("imei").append("=")
                .append(CommonUtils.toUrlEncoded(DeviceInfoUtil.getRealImei(context)))
                .append("&");
        urlBuilder.append("oaid").append("=")
                .append(CommonUtils.toUrlEncoded(DeviceUtil.getOaid(context)))
                .append("&");
        urlBuilder.append("advertisingId").append("=")
                .append(CommonUtils.toUrlEncoded(DeviceInfoUtil.getAdId(context)))
                .append("&");
        urlBuilder.append("langu").append("=")
                .append(CommonUtils.toUrlEncoded(lang));
        return urlBuilder.toString();
    }

    /**
     * Builds the account-deletion link from parameter.deleteAccountUrl rather than HOST, and
     * returns an empty string when no parameter is set. Its keys differ in case and spelling from
     * getServiceUrl (appId, subAppId, language).
     */
    public static String getLogoffUrl(Activity activity, String userId, String token) {
        AccountParameter parameter = AccountManager.getInstance().getParameter();
        if (parameter == null) return "";
        String url = parameter.deleteAccountUrl;
        RoleInfo roleInfo = AccountManager.getInstance().getRoleInfo();
        String languageCountry = DeviceUtil.getLanCountry(activity);

        StringBuilder builder = new StringBuilder(url);
        // The first pair follows the ?, and each later pair carries its own leading &, so the
        // optional role pairs can be added or skipped without leaving a stray separator.
        builder.append("?");
        builder.append("userId").append("=").append(CommonUtils.toUrlEncoded(userId));
        builder.append("&token").append("=").append(CommonUtils.toUrlEncoded(token));
        builder.append("&appId").append("=").append(CommonUtils.toUrlEncoded(String.valueOf(parameter.gameId)));
        builder.append("&subAppId").append("=").append(CommonUtils.toUrlEncoded(String.valueOf(parameter.childGameId)));
        builder.append("&channelId").append("=").append(CommonUtils.toUrlEncoded(String.valueOf(parameter.channelId)));
        builder.append("&region").append("=").append(CommonUtils.toUrlEncoded("overseas"));
        builder.append("&platformId").append("=").append(CommonUtils.toUrlEncoded("2"));
        builder.append("&language").append("=").append(CommonUtils.toUrlEncoded(languageCountry));
        // Unlike getServiceUrl, serverId and roleId are added only when a role exists and the
        // value is non-empty (TextUtils.isEmpty treats null and "" alike), so a missing role
        // simply drops those keys.
        if (roleInfo != null) {
            String serverId = roleInfo.serverId;
            String roleId = roleInfo.roleId;
            if (!TextUtils.isEmpty(serverId)) {
                builder.append("&serverId").append("=").append(CommonUtils.toUrlEncoded(serverId));
            }
            if (!TextUtils.isEmpty(roleId)) {
                builder.append("&roleId").append("=").append(CommonUtils.toUrlEncoded(roleId));
            }
        }
        return builder.toString();
    }
}
