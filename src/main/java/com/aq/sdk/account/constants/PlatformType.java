/*
 * Login and bind platforms, each holding a lowercase identifier string, the row kind it uses, and
 * resource names for its icon, background selector and label. Only PGS uses the PGS row kind;
 * every other platform uses DEFAULT. TOKEN, GUEST and EMAIL carry empty resource names, so they
 * have no icon or label of their own.
 */
package com.aq.sdk.account.constants;

public enum PlatformType {

    ACCOUNT("account", LoginViewHolderType.DEFAULT, "account_game_icon", "account_game_selector", "account_string_game_login"),
    TTH("travellet", LoginViewHolderType.DEFAULT, "account_tth_icon", "account_tth_selector", "account_string_tth_login"),
    FACEBOOK("facebook", LoginViewHolderType.DEFAULT, "account_facebook_icon", "account_facebook_selector", "account_string_fb_login"),
    GOOGLE("google", LoginViewHolderType.DEFAULT, "account_google_icon", "account_google_selector", "account_string_google_login"),
    TWITTER("twitter", LoginViewHolderType.DEFAULT, "account_twitter_icon", "account_twitter_selector", "account_string_twitter_login"),
    LINE("line", LoginViewHolderType.DEFAULT, "account_line_icon", "account_line_selector", "account_string_line_login"),
    TOKEN("token", LoginViewHolderType.DEFAULT, "", "", ""),
    GUEST("guest", LoginViewHolderType.DEFAULT, "", "", ""),
    EMAIL("email", LoginViewHolderType.DEFAULT, "", "", ""),
    PGS("google_pgs", LoginViewHolderType.PGS, "account_pgs_icon", "account_pgs_selector", "account_string_continue_pgs");

    /**
     * This field is separate from Enum.name(): for example, TTH.name is "travellet" and PGS.name
     * is "google_pgs", while name() returns "TTH" and "PGS".
     */
    public final String name;
    public final String iconName;
    public final String backgroundName;
    public final String desName;
    public final LoginViewHolderType mLoginViewHolderType;

    PlatformType(String name, LoginViewHolderType loginViewHolderType, String iconName, String backgroundName, String desName) {
        this.name = name;
        this.iconName = iconName;
        this.backgroundName = backgroundName;
        this.desName = desName;
        this.mLoginViewHolderType = loginViewHolderType;
    }
}
