/*
 * Keeps the login session and saved account details in the private SharedPreferences file
 * "sp_ckaccount", which is separate from the file used by Sp100dAccountUtils. Named getters and
 * setters pair a key constant with a default and route through the generic typed accessors at the
 * bottom. Those accessors open the file, take a fresh editor and commit synchronously on every
 * write. String writes report commit success to the caller, while the long, int and boolean writes
 * do not. Nothing is cached in the class, so every read sees the latest committed write.
 */
package com.aq.sdk.account.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpAccountUtils {

    private static final String PREFERENCES_NAME = "sp_ckaccount";

    /**
     * Holds the editor from the latest write. Each setter reassigns it before putting a value, so
     * it carries no state between calls.
     */
    private static SharedPreferences.Editor mEditor;

    private static final String BASE_KEY = "c";

    /**
     * User account name
     */
    public static final String ACCOUNT_USER_NAME_KEY = "ckaccount_user_name";

    public static boolean setString(Context context, String key, String data) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        mEditor = sp.edit();
        // Null is saved as "", so after a null write the getters return "" rather than their
        // default. For string keys that default to "", a null write and a missing key read the
        // same.
        if (data == null) {
            mEditor.putString(key, "");
        } else {
            mEditor.putString(key, data);
        }
        // Returns the synchronous commit result, which is false if the write did not reach disk.
        // setUsername, setPassword, setLoginUid, setLoginToken, setLoginInfo and setGameAccount
        // pass this result on.
        return mEditor.commit();
    }

    public static String getString(Context context, String key, String defVal) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defVal);
    }

    public static boolean remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Deleting a key restores its default on the next read; for example, getBindState returns
        // 0 again.
        return sp.edit().remove(key).commit();
    }

    public static String getUsername(Context context) {
        return getString(context, ACCOUNT_USER_NAME_KEY, "");
    }

    public static boolean setUsername(Context context, String username) {
        return setString(context, ACCOUNT_USER_NAME_KEY, username);
    }

    /**
     * User account email
     */
    public static final String ACCOUNT_USER_EMAIL_KEY = "ckaccount_user_email";

    public static String getEmail(Context context) {
        return getString(context, ACCOUNT_USER_EMAIL_KEY, "");
    }

    /**
     * Unlike setUsername, this discards the commit result, and setToken does the same.
     */
    public static void setEmail(Context context, String email) {
        setString(context, ACCOUNT_USER_EMAIL_KEY, email);
    }

    /**
     * User token
     */
    public static final String ACCOUNT_USER_TOKEN_KEY = "ckaccount_user_token";

    public static String getToken(Context context) {
        return getString(context, ACCOUNT_USER_TOKEN_KEY, "");
    }

    public static void setToken(Context context, String token) {
        setString(context, ACCOUNT_USER_TOKEN_KEY, token);
    }

    /**
     * User account password
     */
    public static final String ACCOUNT_USER_PASSWORD_KEY = "ckaccount_user_password";

    public static String getPassword(Context context) {
        return getString(context, ACCOUNT_USER_PASSWORD_KEY, "");
    }

    public static boolean setPassword(Context context, String password) {
        return setString(context, ACCOUNT_USER_PASSWORD_KEY, password);
    }

    /**
     * Login uid key
     */
    public static final String LOGIN_UID = "login_uid";

    public static String getLoginUid(Context context) {
        return getString(context, LOGIN_UID, "");
    }

    public static boolean setLoginUid(Context context, String uid) {
        return setString(context, LOGIN_UID, uid);
    }

    /**
     * Login token key
     */
    public static final String LOGIN_TOKEN = "login_token";

    public static boolean setLoginToken(Context context, String token) {
        return setString(context, LOGIN_TOKEN, token);
    }

    public static String getLoginToken(Context context) {
        return getString(context, LOGIN_TOKEN, "");
    }

    public static final String BIND_STATE = "bind_state";

    /**
     * Stored as a long that reads 0 when never set. Reading a key that was written with another
     * type throws ClassCastException.
     */
    public static long getBindState(Context context) {
        return getLong(context, BIND_STATE, 0);
    }

    public static void setBindState(Context context, long state) {
        setLong(context, BIND_STATE, state);
    }

    public static final String LOGIN_TYPE = "login_type";

    public static String getLoginType(Context context) {
        return getString(context, LOGIN_TYPE, "");
    }

    public static void setLoginType(Context context, String type) {
        setString(context, LOGIN_TYPE, type);
    }

    /**
     * Login count
     */
    public static final String LOGIN_NUMBER = "login_number";

    /**
     * Nothing is incremented here: the given value replaces the stored count, and getLoginNumber
     * returns 0 until a value is written.
     */
    public static void setLoginNumber(Context context, int type) {
        setInt(context, LOGIN_NUMBER, type);
    }

    public static int getLoginNumber(Context context) {
        return getInt(context, LOGIN_NUMBER, 0);
    }


    /**
     * Login info
     */
    public static final String LOGIN_INFO = "loginInfo";

    public static boolean setLoginInfo(Context context, String info) {
        return setString(context, LOGIN_INFO, info);
    }

    public static String getLoginInfo(Context context) {
        return getString(context, LOGIN_INFO, "");
    }

    public static boolean setGameAccount(Context context, String info) {
        // GAME_ACCOUNT_LIST is declared further down, but it is usable here as a compile-time
        // constant. Each call replaces the whole stored string.
        return setString(context, GAME_ACCOUNT_LIST, info);
    }


    public static String getGameAccountListStr(Context context) {
        // Defaults to "" when nothing is saved, unlike the "[]" default Sp100dAccountUtils uses
        // for its user list.
        return getString(context, GAME_ACCOUNT_LIST, "");
    }

    /**
     * Logout indicator
     */
    public static final String LOGOUT_STATUS = "log_out_status";

    public static void setLogout(Context context, boolean isLogout){
        setBoolean(context, LOGOUT_STATUS, isLogout);
    }
    public static boolean getLogout(Context context){
       // Reads false until a true value has been committed through setLogout.
       return getBoolean(context, LOGOUT_STATUS, false);
    }

    public static final String GAME_ACCOUNT_LIST = "game_account_list";

    /**
     * Others
     */
    public static final String OLD_UPDATE_TO_NEW = "old_update_to_new";

    public static boolean getUpdateToNew(Context context){
       // Defaults to true, so it reads true until setUpdateToNew(false) has been written.
       return getBoolean(context, OLD_UPDATE_TO_NEW, true);
    }

    public static void setUpdateToNew(Context context, boolean update){
        setBoolean(context, OLD_UPDATE_TO_NEW, update);
    }


    /**
     * These keys have no typed accessor in this class, so any reads or writes go through the
     * public generic accessors against the same file.
     */
    public static final String ACCOUNT_USER_AUTH_STATUS = "user_auth_status";

    public static final String ACCOUNT_USER_LIST_KEY = "ckaccount_user_list";

    public static final String ACCOUNT_PASSWORD_KEY = "ckaccount_password_list";

    public static final String FB_BIND_ACCOUNT_PASS_WORD = "fbBindckAccountPassword";


    public static final String THIRD_BIND_ACCOUNT_USER_NAME = "ThirdBindckAccountUserName";

    public static final String TWITTER_BIND_ACCOUNT_USER_NAME = "twitterBindckAccountUserName";

    public static final String GOOGLE_BIND_ACCOUNT_USER_NAME = "googleBindckAccountUserName";

    public static final String IS_REGISTER = "is_register";

    public static final String GUEST_LOGIN_TIME = "guest_login_time";

    public static final String ACCOUNT_USER_AUTH_CONTROL = "user_auth_control";

    public static final String ACCOUNT_USER_USER_ID = "USER_ID";

    /**
     * The timestamp is kept exactly as the String passed in, with no parsing or format check. ""
     * means it was never set or was set to null.
     */
    public static String getGuestLoginTime(Context context) {
        return getString(context, GUEST_LOGIN_TIME, "");
    }

    public static void setGuestLoginTime(Context context, String timestamp) {
        setString(context, GUEST_LOGIN_TIME, timestamp);
    }


    public static void setLong(Context context, String key, long data) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        mEditor = sp.edit();
        mEditor.putLong(key, data);
        mEditor.commit();
    }

    public static long getLong(Context context, String key, long defVal) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getLong(key, defVal);
    }


    /**
     * Overwrites any previous value under the key, even one of another type, because the editor
     * simply replaces the entry.
     */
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
