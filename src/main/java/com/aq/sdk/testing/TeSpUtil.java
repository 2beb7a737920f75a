/*
 * Reads and writes the test account's username, password and token in a SharedPreferences file of
 * its own, separate from SpUtil's store. Each call opens that private file from the given context.
 * Writes use commit, so they are on disk before the call returns.
 */
package com.aq.sdk.testing;

import android.content.Context;
import android.content.SharedPreferences;

public class TeSpUtil {

    /**
     * 当前使用的sp文件名称
     */
    private static final String PREFERENCES_NAME = "sp_test_account";

    /**
     * sp编辑器的句柄
     */
    private static SharedPreferences.Editor mEditor = null;

    public static final String ACCOUNT_USER_NAME = "test_account_user_name";
    public static final String ACCOUNT_USER_PASSWORD = "test_account_user_password";
    public static final String ACCOUNT_USER_TOKEN = "test_account_user_token";


    /**
     * A null value is stored as an empty string, so a later get returns empty rather than the
     * caller's default.
     */
    public static void setString(Context context, String strKey, String strValue) {
        mEditor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        if (strValue == null) {
            mEditor.putString(strKey, "");
        } else {
            mEditor.putString(strKey, strValue);
        }
        mEditor.commit();
    }

    public static String getString(Context context, String strKey, String strDefaultValue) {
        SharedPreferences mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return mPreferences.getString(strKey, strDefaultValue);
    }

    /**
     * Returns the result of commit, which is true when the removal was written.
     */
    public static boolean remove(Context context, String key) {
        SharedPreferences mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return mPreferences.edit().remove(key).commit();
    }

    /**
     * A missing key gives an empty string, which TeLoginDialog.show replaces with its own default.
     */
    public static String getUsername(Context context) {
        return getString(context, ACCOUNT_USER_NAME, "");
    }

    public static void setUsername(Context context, String name) {
        setString(context, ACCOUNT_USER_NAME, name);
    }

    public static String getPassword(Context context) {
        return getString(context, ACCOUNT_USER_PASSWORD, "");
    }

    public static void setPassword(Context context, String password) {
        setString(context, ACCOUNT_USER_PASSWORD, password);
    }

    public static String getToken(Context context) {
        return getString(context, ACCOUNT_USER_TOKEN, "");
    }

    public static void setToken(Context context, String token) {
        setString(context, ACCOUNT_USER_TOKEN, token);
    }
}
