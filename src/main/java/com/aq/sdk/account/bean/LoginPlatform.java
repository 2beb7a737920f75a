/*
 * Pairs a login platform type with a flag for whether its login is offered on a sub page.
 */
package com.aq.sdk.account.bean;

import com.aq.sdk.account.constants.PlatformType;

public class LoginPlatform {

    public PlatformType platform;
    /**
     * 子页面登录
     */
    public boolean subPage;

    public LoginPlatform(PlatformType platform, boolean subPage) {
        this.platform = platform;
        this.subPage = subPage;
    }
}
