/*
 * Validates account form input before any request is built. Each static check takes the Activity
 * for feedback and the raw field strings, and tests them in a fixed order. On the first failed
 * rule it passes one resource name to AccountUtil.showToastForResName and returns false. It
 * returns true only when every rule passes, so a caller can return early on false without showing
 * its own message. Email, password, account and creator-code formats are delegated to AccountUtil,
 * while the length limits are kept here.
 */
package com.aq.sdk.account.utils;

import android.app.Activity;
import android.text.TextUtils;

public class CheckUtil {

    /**
     * Empty input is tested before format, so null or "" gets the enter-email message and never
     * reaches AccountUtil.checkEmail.
     */
    public static boolean checkRegisterEmail(Activity activity, String email){
        if (TextUtils.isEmpty(email)){
            AccountUtil.showToastForResName(activity,"account_string_enter_email_verify");
            return false;
        }
        if (!AccountUtil.checkEmail(email)){
            AccountUtil.showToastForResName(activity,"account_string_email_format_error");
            return false;
        }
        return true;
    }

    public static boolean checkEmailCode(Activity activity, String code){
        // TextUtils.isEmpty covers null, so code.length() is never called on null. Only a minimum
        // of 6 is enforced: "12345" fails and "1234567" passes.
        if (TextUtils.isEmpty(code) || code.length() < 6){
            AccountUtil.showToastForResName(activity,"account_string_enter_otp");
            return false;
        }
        return true;
    }

    public static boolean checkRegisterPassword(Activity activity, String password,String passwordToo){
        // A missing password and one rejected by AccountUtil.checkPassword share the format-error
        // message. The confirmation field is only examined after the first field passes.
        if (TextUtils.isEmpty(password) || !AccountUtil.checkPassword(password)) {
            AccountUtil.showToastForResName(activity, "account_string_password_format_error");
            return false;
        }
        if (TextUtils.isEmpty(passwordToo)) {
            AccountUtil.showToastForResName(activity, "account_string_reset_password_again");
            return false;
        }
        // This is an exact, case-sensitive match. password is known to be non-empty here, so
        // equals cannot throw.
        if (!password.equals(passwordToo)) {
            AccountUtil.showToastForResName(activity, "account_string_reset_password_different");
            return false;
        }
        return true;
    }

    public static boolean checkPasswordLogin(Activity activity, String account, String password){
        if (TextUtils.isEmpty(account)) {
            AccountUtil.showToastForResName(activity, "account_string_enter_account");
            return false;
        }
        // Both bounds are inclusive, so 6 to 50 characters pass. For example, "abcde" fails and a
        // 50-character account passes.
        if(account.length() < 6 || account.length() > 50){
            AccountUtil.showToastForResName(activity, "account_string_account_format_error");
            return false;
        }
        // For login, only the presence of a password is checked, with no format or length rule.
        if (TextUtils.isEmpty(password)) {
            AccountUtil.showToastForResName(activity, "account_string_enter_password");
            return false;
        }
        return true;
    }

    /**
     * Applies the same rules and messages as checkRegisterEmail.
     */
    public static boolean checkResetEmail(Activity activity, String email){
        if (TextUtils.isEmpty(email)){
            AccountUtil.showToastForResName(activity,"account_string_enter_email_verify");
            return false;
        }
        if (!AccountUtil.checkEmail(email)){
            AccountUtil.showToastForResName(activity,"account_string_email_format_error");
            return false;
        }
        return true;
    }

    public static boolean checkResetPassword(Activity activity, String password, String second_password){
        // Follows the same flow as checkRegisterPassword, but a bad first password shows the
        // new-password message instead of the format error.
        if (TextUtils.isEmpty(password) || !AccountUtil.checkPassword(password)) {
            AccountUtil.showToastForResName(activity, "account_string_reset_password_new");
            return false;
        }
        if (TextUtils.isEmpty(second_password)) {
            AccountUtil.showToastForResName(activity, "account_string_reset_password_again");
            return false;
        }
        if (!password.equals(second_password)) {
            AccountUtil.showToastForResName(activity, "account_string_reset_password_different");
            return false;
        }
        return true;
    }
    public static boolean checkBindEmail(Activity activity, String email){
        if (TextUtils.isEmpty(email)) {
            AccountUtil.showToastForResName(activity, "account_string_enter_bind_email");
            return false;
        }
        if (!AccountUtil.checkEmail(email)) {
            AccountUtil.showToastForResName(activity, "account_string_email_format_error");
            return false;
        }
        return true;
    }

    public static boolean checkTthLogin(Activity activity, String account, String pwd){
        if (TextUtils.isEmpty(account)) {
            AccountUtil.showToastForResName(activity,"account_string_enter_account");
            return false;
        }
        // An account-format failure and a password shorter than 6 characters both use the same
        // invalid account-or-password resource name, so the message does not say which field
        // failed.
        if (!AccountUtil.checkTthAccount(account)) {
            AccountUtil.showToastForResName(activity,"account_string_invalid_account_or_password");
            return false;
        }
        if (TextUtils.isEmpty(pwd)) {
            AccountUtil.showToastForResName(activity,"account_string_enter_password");
            return false;
        }
        if (pwd.length() < 6) {
            AccountUtil.showToastForResName(activity,"account_string_invalid_account_or_password");
            return false;
        }
        return true;
    }

    public static boolean checkCreatorCode(Activity activity, String creatorCode){
        if (TextUtils.isEmpty(creatorCode)) {
            AccountUtil.showToastForResName(activity,"account_string_enter_creator_code");
            return false;
        }

        // Non-empty codes are judged by AccountUtil.checkCreatorCode alone, and no length rule is
        // applied here.
        if (!AccountUtil.checkCreatorCode(creatorCode)) {
            AccountUtil.showToastForResName(activity,"account_string_invalid_creator_code");
            return false;
        }
        return true;
    }
}
