/*
 * Account center entries, each pairing a logo resource name with a text resource name; PASSWORD
 * and every entry after it carry an empty logo name. The account center dialog lists BIND, SWITCH,
 * SECURITY and, when openCreatorCode is set, MORE.
 */
package com.aq.sdk.account.constants;

public enum CenterItem {
    BIND("account_user_icon", "account_string_bind_account"),
    SWITCH("account_switch_logo", "account_string_switch_account"),
    SECURITY("account_security_logo", "account_string_account_security"),
    MORE("account_center_more_logo", "account_string_more"),
    PASSWORD("", "account_string_change_password"),
    EMAIL("", "account_string_bind_email"),
    NETWORK("", "account_string_network_test"),
    LOGOFF("", "account_string_delete_account"),
    CREATOR("","account_string_creator_code");

    public final String logoName;
    public final String desName;

    CenterItem(String logoName, String desName) {
        this.logoName = logoName;
        this.desName = desName;
    }
}
