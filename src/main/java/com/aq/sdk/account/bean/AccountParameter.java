/*
 * Mutable settings for the account module: channel and game ids, the enabled login platforms,
 * third-party app ids and keys, service URLs and feature switches.
 */
package com.aq.sdk.account.bean;

import java.util.List;

public class AccountParameter {

    /**
     * Unset booleans here default to false, ints to zero, and references to null.
     */
    public boolean openFbUserFriends = false;
    public boolean fbTypeGaming = false;
    public boolean openCreatorCode;
    public int channelId;
    public int gameId;
    public int childGameId;
    public List<LoginPlatform> loginTypeList;
    public String googleClientId;
    public String lineLoginChannelId;
    public String facebookAppId;
    public long fbFriendReLoginTime;
    public String url;
    public String deleteAccountUrl;
    public boolean openRegister;
    /**
     * 非登录情况下，登录时候，不会绑定游戏账号
     */
    public boolean closeBindGameAccount;
    public String twitterKey;
    public String twitterSecret;

    /**
     * 关闭自动绑定游戏游客
     */
    public boolean closeAutoGuestRegister = false;
}
