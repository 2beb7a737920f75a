package com.aq.sdk.base.utils.file;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * PreferencesHelper
 * <p>
 * SharePreference 统一操作入口
 */
public class PreferencesHelper {

    /**
     * Kept so getPerferences can look up the file named mName again.
     */
    private Context mContext;
    private SharedPreferences preferences;
    private String mName;  //reference名字

    public PreferencesHelper(Context context, String name) {
        this.mContext = context;
        this.mName = name;
        // Looked up once here. Every getter and setter uses this instance rather than calling
        // getPerferences again.
        preferences = getPerferences();
    }


    /**
     * 获取SharedPreferences
     */
    public SharedPreferences getPerferences() {
        // Each call asks the Context for the file again. MODE_PRIVATE limits the file to this app.
        return mContext.getSharedPreferences(mName, Context.MODE_PRIVATE);
    }


    /**
     * 保存某字符串，成功后通过`commit`同步提交缓存
     *
     * @param key   键
     * @param value 值
     * @return boolean
     */
    public boolean setString(String key, String value) {
        // commit writes on the calling thread and returns false if the write fails. Each setter
        // opens its own editor, so updates to several keys are not atomic.
        return preferences.edit().putString(key, value).commit();
    }

    /**
     * 获取某字符串
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return String
     */
    public String getString(String key, String defaultValue) {
        // Throws ClassCastException if the key holds a value of another type. The same applies to
        // every typed getter below.
        return preferences.getString(key, defaultValue);
    }

    /**
     * 保存某bool值，成功后通过`commit`同步提交缓存
     *
     * @param key   键
     * @param value bool值
     */
    public boolean setBoolean(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }

    /**
     * 获取某bool值
     *
     * @param key          键
     * @param defaultValue bool默认值
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * 保存某float
     *
     * @param key   键
     * @param value 值
     */
    public boolean setFloat(String key, float value) {
        return preferences.edit().putFloat(key, value).commit();
    }

    /**
     * 获取某float
     *
     * @param key          键
     * @param defaultValue 默认值
     */
    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    /**
     * 保存某int
     *
     * @param key   键
     * @param value 值
     */
    public boolean setInt(String key, int value) {
        return preferences.edit().putInt(key, value).commit();
    }

    /**
     * 获取某int
     *
     * @param key          键
     * @param defaultValue 默认值
     */
    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * 保存某long
     *
     * @param key   键
     * @param value 值
     */
    public boolean setLong(String key, long value) {
        return preferences.edit().putLong(key, value).commit();
    }

    /**
     * 获取某long
     *
     * @param key          键
     * @param defaultValue 默认值
     */
    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    /**
     * 移除某键
     *
     * @param key 键
     */
    public boolean removeKey(String key) {
        return preferences.edit().remove(key).commit();
    }

    /**
     * 获取所有键值
     */
    public Map<String, ?> getAll() {
        // Values come back as stored, so strings written through SpUtil appear with their prefix
        // and still encoded.
        return preferences.getAll();
    }

}
