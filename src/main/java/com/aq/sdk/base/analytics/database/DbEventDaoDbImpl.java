/*
 * Stores analytics events in one SQLite table through a process-wide singleton, and returns their
 * event_data payloads as JSON objects. Every method is synchronized on that one instance, gets the
 * database from DbHelper, and closes it when done, so the next call reopens it. Most methods
 * return early with null, zero or nothing when no open database is available. Reads and deletes by
 * count both order by id, so a caller can fetch the first N rows and later delete those same N.
 * Age-based counting and deleting share one cutoff: TimeUtils.getZeroTime() minus dates days.
 */
package com.aq.sdk.base.analytics.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.aq.sdk.base.analytics.model.EventDbInfo;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.TimeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DbEventDaoDbImpl implements DbEventBeanDao {

    private static final String TAG = DbEventDaoDbImpl.class.getSimpleName();
    private DbHelper mDbHelper;
    private SQLiteDatabase mSqliteDatabase;
    /**
     * Typed as the interface, so callers only see DbEventBeanDao methods.
     */
    private static DbEventBeanDao sInstance;

    //中间表的前N天的数据
    public static int dates = 7;

    // 构造函数
    private DbEventDaoDbImpl(Context context) {
        mDbHelper = DbHelper.getInstance(context);
    }

    /**
     * The first Context passed wins; later calls ignore their argument and return the existing
     * instance.
     */
    public static synchronized DbEventBeanDao getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DbEventDaoDbImpl(context);
        }
        return sInstance;
    }

    public synchronized void addEvent(EventDbInfo eventInfo) {
        mSqliteDatabase = mDbHelper.getWritableDatabase();
        //判断数据库是否可用，不可用不需要操作
        if (null == mSqliteDatabase || !mSqliteDatabase.isOpen()) {
            LogUtil.iT(TAG, "addCkEvent 方法 mSqliteDatabase 为空");
            return;
        }
        //创建要添加的对象
        ContentValues values = new ContentValues();
        values.put("sid", eventInfo.sid);
        values.put("sid_index", eventInfo.sidIndex);
        values.put("occur_time", eventInfo.occurTime);
        values.put("event_data", eventInfo.eventData);
        LogUtil.iT(TAG, "插入的event_data:" + eventInfo.eventData);

        // The event is stored with only these four columns, so id is assigned by SQLite as the
        // integer primary key.
        mSqliteDatabase.insert(DbHelper.SDK_EVENT_TABLE_NAME, null, values);
        mSqliteDatabase.close();
    }

    public synchronized JSONArray findAllEvents() {
        mSqliteDatabase = mDbHelper.getWritableDatabase();
        //判断数据库是否可用，不可用不需要操作
        if (null == mSqliteDatabase || !mSqliteDatabase.isOpen()) {
            LogUtil.iT(TAG, "findAllEvents 方法 mSqliteDatabase 为空");
            return null;
        }
        String sql = "select * from " + DbHelper.SDK_EVENT_TABLE_NAME;
        Cursor cursor = mSqliteDatabase.rawQuery(sql, null);
        JSONArray eventDataArray = new JSONArray();

        // A row whose event_data is not valid JSON is skipped after its exception is printed, so
        // the array can be shorter than the row count.
        while (cursor.moveToNext()) {
            int columnIndex = cursor.getColumnIndex("event_data");

            // Reads event_data as a JSON string, like findEventsByCounts.
            String eventData = cursor.getString(columnIndex);
            try {
                eventDataArray.put(new JSONObject(eventData));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        cursor.close();
        mSqliteDatabase.close();
        return eventDataArray;
    }

    public synchronized int findEventCounts() {
        mSqliteDatabase = mDbHelper.getWritableDatabase();
        //判断数据库是否可用，不可用不需要操作
        if (null == mSqliteDatabase || !mSqliteDatabase.isOpen()) {
            LogUtil.iT(TAG, "finEventCountByTime 方法 mSqliteDatabase 为空或关闭");
            return 0;
        }
        String sql = "select count(id)" + " from " + DbHelper.SDK_EVENT_TABLE_NAME;
        Cursor cursor = mSqliteDatabase.rawQuery(sql, null);
        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        mSqliteDatabase.close();
        LogUtil.iT(TAG, "本地条数：" + count);
        return count;
    }


    public synchronized int findEventCountsByTime() {
        mSqliteDatabase = mDbHelper.getWritableDatabase();
        //判断数据库是否可用，不可用不需要操作
        if (null == mSqliteDatabase || !mSqliteDatabase.isOpen()) {
            LogUtil.iT(TAG, "finEventCountByTime 方法 mSqliteDatabase 为空或关闭");
            return 0;
        }
        // Computed in int arithmetic: with dates = 7 the offset is 86,400,000 × 7 = 604,800,000
        // ms. It stays within int only while dates is at most 24.
        long delZeroTime = TimeUtils.getZeroTime() - 24 * 60 * 60 * 1000 * dates;
        // Strict less-than, so a row stamped exactly at the cutoff still counts as recent.
        String sql = "select count(id)" + " from " + DbHelper.SDK_EVENT_TABLE_NAME + " where " + "occur_time" + " <" + delZeroTime;

        Cursor cursor = mSqliteDatabase.rawQuery(sql, null);
        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        mSqliteDatabase.close();
        return count;
    }

    public synchronized JSONArray findEventsByCounts(int eventCount) {
        SQLiteDatabase database = mDbHelper.getWritableDatabase();
        if (null == database || !database.isOpen()) {
            LogUtil.iT(TAG, "findEventsByCount 方法 mSqliteDatabase 为空或关闭");
            return null;
        }
        // The lowest ids come first, and delEventByCounts picks rows in the same order. A count of
        // 0 returns no rows, and in SQLite a negative limit means no limit.
        String sql = "select  " + " * " + " from " + DbHelper.SDK_EVENT_TABLE_NAME + " order by id " + " limit  " + eventCount;
        LogUtil.iT(TAG, "findEventsByCount>>sql==" + sql);

        Cursor cursor = database.rawQuery(sql, null);
        JSONArray array = new JSONArray();

        while (cursor.moveToNext()) {
            int columnIndex = cursor.getColumnIndex("event_data");
            String eventData = cursor.getString(columnIndex);
            try {
                JSONObject dataObject = new JSONObject(eventData);
                array.put(dataObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        cursor.close();
        database.close();
        return array;
    }

    public synchronized void delAllEvents() {
        SQLiteDatabase database = mDbHelper.getWritableDatabase();
        if (null == database || !database.isOpen()) {
            LogUtil.iT(TAG, "delAllCkEvent 方法 mSqliteDatabase 为空");
            return;
        }
        if (!database.isOpen()) {
            database = mDbHelper.getWritableDatabase();
        }
        database.execSQL(String.format(DbHelper.CLEAR_TABLE_DATA_SQL, DbHelper.SDK_EVENT_TABLE_NAME));
        database.close();
    }

    public synchronized void delEventByCounts(int eventCount) {
        SQLiteDatabase database = mDbHelper.getWritableDatabase();
        //判断数据库是否可用，不可用不需要操作
        if (null == database || !database.isOpen()) {
            LogUtil.iT(TAG, "delEventByCount 方法 mSqliteDatabase 为空");
            return;
        }
        if (!database.isOpen()) {
            database = mDbHelper.getWritableDatabase();
        }

        // Deletes the same lowest-id rows that findEventsByCounts returns for this count. Deleting
        // through an id subquery keeps both methods aligned on one ordering.
        String select = "select " + " id " + " from " + DbHelper.SDK_EVENT_TABLE_NAME
                + " order by id"
                + " limit " + eventCount;
        String sql = "delete  from " + DbHelper.SDK_EVENT_TABLE_NAME
                + " where id  in(" + select + ")";
        database.execSQL(sql);
        database.close();
    }

    public synchronized int delOldTimeEvent() {
        String sql;
        SQLiteDatabase mSqlLiteDatabase = mDbHelper.getWritableDatabase();
        //判断数据库是否为空，为空不需要操作
        if (null == mSqlLiteDatabase) {
            LogUtil.iT(TAG, "delOldEvent 方法 mSqliteDatabase 为空");
            return 0;
        }

        long delZeroTime = TimeUtils.getZeroTime() - 24 * 60 * 60 * 1000 * dates;

        // The first string is a subquery for the sid of every old row. The next statement wraps
        // it, so every row sharing such a sid is deleted, including newer rows with that sid.
        sql = "select " + "sid"
                + " from " + DbHelper.SDK_EVENT_TABLE_NAME
                + " where " + "occur_time" + " <" + delZeroTime;

        sql = "delete  from " + DbHelper.SDK_EVENT_TABLE_NAME
                + " where sid " + " in(" + sql + ")";

        LogUtil.iT(TAG, "delEventBySid  >>  sql===" + sql);

        mSqlLiteDatabase.execSQL(sql);
        mSqlLiteDatabase.close();

        // Returns 1 whenever the statement ran, whatever number of rows it removed; 0 only when
        // there was no database.
        return 1;
    }
}
