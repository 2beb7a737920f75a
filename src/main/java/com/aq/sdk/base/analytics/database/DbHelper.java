/*
 * Opens the SDK's SQLite file through a singleton and hands out one cached writable handle.
 * getWritableDatabase returns that handle while it is open. Otherwise it returns null unless a
 * context is set, available system memory exceeds 200,000,000 bytes and external storage reports
 * mounted. Only then does it open through SQLiteOpenHelper, which runs onCreate to build the event
 * table the first time. Version 4 goes to the superclass, and onUpgrade only logs, so an upgrade
 * keeps existing tables as they are.
 */
package com.aq.sdk.base.analytics.database;

import android.app.ActivityManager;
import android.content.Context;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.aq.sdk.base.utils.LogUtil;

public class DbHelper extends SQLiteOpenHelper {
    private static final String TAG = DbHelper.class.getSimpleName();
    private static DbHelper instance;
    private SQLiteDatabase mSqLiteDatabase;
    private static String DB_NAME = "wf_sdk.db";
    private Context context;

    public static String SDK_EVENT_TABLE_NAME = "wfevent";
    /**
     * id as integer primary key aliases SQLite's rowid, so inserts that omit it get an id
     * assigned.
     */
    public static final String CREATE_SDK_EVENT_TABLE_SQL = "create table " + SDK_EVENT_TABLE_NAME +
            "(id " + "integer " + "primary key " +
            ",sid varchar" +
            ",sid_index integer" +
            ",occur_time long" +
            ",event_data varchar)";

    /**
     * A format template whose %s takes the table name; delAllEvents fills it with the event table.
     */
    public static final String CLEAR_TABLE_DATA_SQL = "delete from %s";

    private DbHelper(Context context) {
        super(context, DB_NAME, null, 4); //数据库版本号
        this.context = context;
    }

    public static synchronized DbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbHelper(context);
        }
        return instance;
    }

    public void onCreate(SQLiteDatabase db) {
        //第一次，使用SQL语句为其创建一个我们想要的表
        LogUtil.iT(TAG, "onCreate  第一创建数据库被执行,只被执行一次");
        db.execSQL(CREATE_SDK_EVENT_TABLE_SQL);
    }


    /**
     * 数据库版本号更新时调用的方法
     * 新版本号更大，才回调方法
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.iT(TAG, "DBHelper.onUpgrade 数据库被更新了" + "oldVersion" + oldVersion
                + ";" + "newVersion" + newVersion);
    }

    /**
     * 获取手机当前可用内存
     *
     * @param mContext context
     * @return 当前可用内存 long类型
     */
    private static long getAvailMemory(Context mContext) {// 获取android当前可用内存大小
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // mi.availMem==当前系统的可用内存
        LogUtil.iT(TAG, "手机当前可用内存：" + mi.availMem);
        return mi.availMem;
    }

    /**
     * 获取数据库操作类
     * SQLiteDatabase mSqLiteDatabase
     * boolean isOpen() //判断数据库打开或关闭
     */
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() throws SQLiteCantOpenDatabaseException {
        if (mSqLiteDatabase != null && mSqLiteDatabase.isOpen()) {
            return mSqLiteDatabase;
        }
        if (context == null || getAvailMemory(context) <= 200000000) {//200M
            return null;
        }

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                // If opening throws, the exception is swallowed and the field keeps its previous
                // value, null or a closed handle. That is why callers check both null and isOpen.
                mSqLiteDatabase = super.getWritableDatabase();
            } catch (Exception e) {
            }
            return mSqLiteDatabase;
        }
        return null;
    }
}
