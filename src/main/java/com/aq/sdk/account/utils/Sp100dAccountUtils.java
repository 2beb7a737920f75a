/*
 * Stores account values in the private SharedPreferences file "sp_tlaccount". The generic typed
 * setters and getters open the file on every call. The named accessors for username, email, token,
 * password and user list wrap them with fixed keys and defaults. Every write takes a fresh editor,
 * applies one change and commits synchronously, so the value is on disk when the setter returns.
 * Getters cache nothing and read the latest committed value.
 */
package com.aq.sdk.account.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Sp100dAccountUtils {

    private static final String PREFERENCES_NAME = "sp_tlaccount";

    public static final String TL_ACCOUNT_USER_LIST_KEY = "tlaccount_user_list";
    /**
     * Holds the editor of the most recent write. Each setter replaces it before use, so no pending
     * edits carry over between calls.
     */
    private static SharedPreferences.Editor mEditor;

    public static final String TL_ACCOUNT_PASSWORD_KEY = "tlaccount_password_list";

    public static void setString(Context context, String key, String data) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        mEditor = sp.edit();
        // Null is stored as "" rather than removing the key, so later reads return "" instead of
        // the caller's default. For example, after setTlUserList(ctx, null), getTlUserList returns
        // "" rather than "[]".
        if (data == null) {
            mEditor.putString(key, "");
        } else {
            mEditor.putString(key, data);
        }
        // commit writes synchronously. Its success result is dropped here, unlike in remove, which
        // returns it.
        mEditor.commit();
    }

    public static String getString(Context context, String key, String defVal) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defVal);
    }

    public static boolean remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Removing the key makes the getters fall back to their defaults again.
        return sp.edit().remove(key).commit();
    }

    /**
     * 100d user account name
     */
    public static final String TL_ACCOUNT_USER_NAME_KEY = "tlaccount_user_name";

    public static String getTlUsername(Context context) {
        return getString(context, TL_ACCOUNT_USER_NAME_KEY, "");
    }

    public static void setTlUsername(Context context, String username) {
        setString(context, TL_ACCOUNT_USER_NAME_KEY, username);
    }

    /**
     * 100d user account email
     */
    public static final String TL_ACCOUNT_USER_EMAIL_KEY = "tlaccount_user_email";

    public static String getTlEmail(Context context) {
        return getString(context, TL_ACCOUNT_USER_EMAIL_KEY, "");
    }

    public static void setTlEmail(Context context, String email) {
        setString(context, TL_ACCOUNT_USER_EMAIL_KEY, email);
    }

    /**
     * 100d user token
     */
    public static final String TL_ACCOUNT_USER_TOKEN_KEY = "tlaccount_user_token";

    public static String getToken(Context context) {
        return getString(context, TL_ACCOUNT_USER_TOKEN_KEY, "");
    }

    public static void setToken(Context context, String token) {
        setString(context, TL_ACCOUNT_USER_TOKEN_KEY, token);
    }

    public static String getTlUserList(Context context) {
        // The default "[]" reads as an empty JSON array when nothing has been saved.
        return getString(context, TL_ACCOUNT_USER_LIST_KEY, "[]");
    }

    public static void setTlUserList(Context context, String data) {
        setString(context, TL_ACCOUNT_USER_LIST_KEY, data);
    }


    public static String getTlPassword(Context context) {
        // The key constant is declared further down, but as a compile-time constant it is already
        // set when this runs.
        return getString(context, TL_ACCOUNT_USER_PASSWORD_KEY, "");
    }

    public static void setTlPassword(Context context, String password) {
        setString(context, TL_ACCOUNT_USER_PASSWORD_KEY, password);
    }

    /**
     * 100d user account password
     */
    public static final String TL_ACCOUNT_USER_PASSWORD_KEY = "tlaccount_user_password";

    public static void setLong(Context context, String key, long data) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        mEditor = sp.edit();
        mEditor.putLong(key, data);
        mEditor.commit();
    }

    /**
     * SharedPreferences.getLong throws ClassCastException if the key was stored with another type,
     * such as an int written through setInt.
     */
    public static long getLong(Context context, String key, long defVal) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getLong(key, defVal);
    }


    public static void setInt(Context context, String key, int data) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        mEditor = sp.edit();
        mEditor.putInt(key, data);
        mEditor.commit();
    }

    public static int getInt(Context context, String key, int defVal) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getInt(key, defVal);
    }

    /**
     * data is unboxed for putBoolean, so passing null throws NullPointerException. defVal in
     * getBoolean is unboxed the same way.
     */
    public static void setBoolean(Context context, String key, Boolean data) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        mEditor = sp.edit();
        mEditor.putBoolean(key, data);
        mEditor.commit();
    }

    public static boolean getBoolean(Context context, String key, Boolean defVal) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defVal);
    }
}
