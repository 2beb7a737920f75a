/*
 * Shared constants for the account screens; RV_ITEM_DECORATION is a dp value converted to pixels
 * for list item spacing.
 */
package com.aq.sdk.account.constants;

public class AccountConstants {
    public static int FILE_CHOOSER_RESULT_CODE = 10000;
    public static final long SHOW_TIME = 1000L;
    public static final int RV_ITEM_DECORATION = 6;
    public static final String TTH_FORGET_PWD_URL="https://id.sdk.example/forgetpassword";
}
