/*
 * Builds the account client's AccountParameter from the SDK config and from InitManager. The first
 * call fills it and caches it in a static field. Every later call returns that same object and
 * ignores its arguments, so the host, ids, keys and flags come from whichever config arrived
 * first. The login platforms and the register switch are read from InitManager only at that first
 * call.
 */
package com.aq.sdk;

import android.content.Context;

import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.bean.LoginPlatform;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.base.init.InitManager;
import com.aq.sdk.base.init.model.FunctionConfig;
import com.aq.sdk.base.init.model.LoginType;
import com.aq.sdk.base.model.SdkConfig;

import java.util.ArrayList;
import java.util.List;

public class OfficialUtils {
    private static AccountParameter parameter;

    public static AccountParameter getInitParameter(Context context, SdkConfig config) {
        if (parameter == null) {
            parameter = new AccountParameter();
            parameter.url = config.getHost(context);
            parameter.gameId = config.getGameId();
            parameter.channelId = config.getChannelId();
            parameter.childGameId = config.getChildGameId();

            parameter.deleteAccountUrl = config.getString("deleteAccountUrl");
            parameter.googleClientId = config.getString("GoogleClientId");
            parameter.twitterKey = config.getString("Twitter_key");
            parameter.twitterSecret = config.getString("Twitter_sercert");
            parameter.lineLoginChannelId = config.getString("lineLoginChannelId");
            parameter.facebookAppId = config.getString("FackBooKAappId");

            parameter.loginTypeList = getLoginTypes();

            // Each of these switches is on only when the config holds exactly 1; 0 or any other
            // number leaves it off.
            parameter.openFbUserFriends = config.getInt("openFbUserFriends") == 1;

            parameter.fbTypeGaming = config.getInt("fbTypeGaming") == 1;

            parameter.closeAutoGuestRegister = config.getInt("closeAutoGuestRegister") == 1;

            parameter.openCreatorCode = config.getInt("openCreatorCode") == 1;

            parameter.fbFriendReLoginTime = config.getLong("fbFriendReLoginTime");

            parameter.closeBindGameAccount = config.getInt("closeBindGameAccount") == 1;

            parameter.openRegister = getOpenRegister();
        }
        return parameter;
    }

    /**
     * Falls back to true when InitManager has no function config.
     */
    private static boolean getOpenRegister() {
        FunctionConfig functionConfig = InitManager.getInstance().getFunctionConfig();
        if (functionConfig != null) {
            return functionConfig.openRegister;
        }

        return true;
    }

    /**
     * Keeps the order of InitManager's list and matches each entry's type to a PlatformType name,
     * ignoring case, so "abc" matches a name "ABC". Entries with no match are dropped, and subPage
     * is carried into each LoginPlatform.
     */
    private static List<LoginPlatform> getLoginTypes() {
        List<LoginPlatform> list = new ArrayList<>();
        List<LoginType> loginTypes = InitManager.getInstance().getLoginTypeList();
        final PlatformType[] types = PlatformType.values();
        for (LoginType type : loginTypes) {
            for (PlatformType platformType : types) {
                if (type.type.equalsIgnoreCase(platformType.name)) {
                    final LoginPlatform loginPlatform = new LoginPlatform(platformType, type.subPage);
                    list.add(loginPlatform);
                }
            }
        }
        return list;
    }
}
