/*
 * Login outcomes that pair an icon resource name with a message resource name; the constructor's
 * message argument is stored as messageName.
 */
package com.aq.sdk.account.constants;

public enum LoginStatus {
    SUCCESS("account_login_suc_logo", "account_string_login_suc"),
    TOKEN_INVALID("account_login_error_logo", "account_string_login_expired");

    public final String iconName;
    public final String messageName;

    LoginStatus(String iconName, String message) {
        this.iconName = iconName;
        this.messageName = message;
    }
}
