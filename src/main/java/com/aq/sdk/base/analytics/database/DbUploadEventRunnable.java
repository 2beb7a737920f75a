/*
 * Runs a repeating upload cycle on the given Handler. Each run prunes aged events, uploads the
 * first stored events in batches of ten, and reposts itself three minutes later. Pruning happens
 * only when more than dates days separate TimeUtils.getZeroTime() from the upload time saved in
 * SpUtil. After a successful response, the same number of rows just sent is deleted from the
 * low-id end. A full batch of ten triggers another submitEvent at once, so a backlog drains ten at
 * a time until a shorter batch is sent or a request fails.
 */
package com.aq.sdk.base.analytics.database;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.aq.sdk.base.NetApiClient;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.EventRequestData;
import com.aq.sdk.base.model.EventRequestDataWrapper;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.CnUrl;
import com.aq.sdk.base.utils.DeviceUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.TimeUtils;
import com.aq.sdk.base.utils.file.SpUtil;
import com.aq.sdk.base.utils.gson.GsonFactory;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;

public class DbUploadEventRunnable implements Runnable {

    private static final String TAG = DbUploadEventRunnable.class.getSimpleName();
    Handler mHandler;
    Context mContext;

    public DbUploadEventRunnable(Handler handler, Context context) {
        super();
        mHandler = handler;
        mContext = context;
    }


    @Override
    public void run() {
        delOldDaysEvent();
        //上传事件
        submitEvent();
        //下次上传
        submitNextTime();
    }

    /**
     * 删除N天前的数据库事件
     */
    private void delOldDaysEvent() {
        long uploadTime = SpUtil.getEventUploadTime(mContext);
        long zeroTime = TimeUtils.getZeroTime();
        if (zeroTime - uploadTime > millisOneDay * DbEventDaoDbImpl.dates) {
            //判断是否有数据
            int countByTime = DbEventDaoDbImpl.getInstance(mContext).findEventCountsByTime();
            if (countByTime < 1) {
                LogUtil.iT(TAG, "未查询到N天前的相关数据");
            } else {
                LogUtil.iT(TAG, "查询到N天前数据长度 ：" + countByTime + "，并进行删除");
                DbEventDaoDbImpl.getInstance(mContext).delOldTimeEvent();
            }
        }
    }


    private void submitNextTime() {
        //下次循环
        mHandler.postDelayed(this, loopQueryTime);
    }

    /**
     * 3 × 60 × 1000 = 180,000 ms between runs.
     */
    private final int loopQueryTime = 3 * 60 * 1000;
    private final int millisOneDay = 24 * 60 * 60 * 1000;

    private final int count = 10;
    private JSONArray result;

    private void submitEvent() {
        if (DeviceUtil.isNetWorkAvailable(mContext)) {
            JSONArray eventDataList = selectEventByCounts();
            if (eventDataList != null) {
                // With no event URL the batch is not sent, and the rows stay stored for a later
                // cycle.
                if (TextUtils.isEmpty(CnUrl.getEventUrl())) {
                    return;
                }
                beginUploadEvent(eventDataList);
            }
        }
    }

    private void beginUploadEvent(final JSONArray eventDataList) {
        final int length = eventDataList.length();
        Type listType = new TypeToken<List<EventRequestData>>() {
        }.getType();
        // Gson maps each stored JSON object onto one EventRequestData element.
        final List<EventRequestData> list = GsonFactory.getSingletonGson().fromJson(eventDataList.toString(), listType);
        final EventRequestDataWrapper wrapper = new EventRequestDataWrapper();
        wrapper.list = list;
        NetApiClient.postEvent(mContext, wrapper, new ITaskListener() {

            @Override
            public void onSuccess(ResponseResult response) {
                if (response.success()) {
                    LogUtil.iT(TAG, "数据库事件上传成功 length：" + length);
                    // Removes the length lowest-id rows, the same ones read for this batch when no
                    // lower ids were added in between. On failure nothing is deleted, so those
                    // rows are sent again next cycle.
                    DbEventDaoDbImpl.getInstance(mContext).delEventByCounts(length);
                    if (length == count) {
                        LogUtil.iT(TAG, "继续查找删除数据");
                        submitEvent();
                    }
                }
            }

            @Override
            public void onFailed(Throwable error) {
                LogUtil.iT(TAG, "事件提交失败");
            }
        });
    }

    private JSONArray selectEventByCounts() {
        result = DbEventDaoDbImpl.getInstance(mContext).findEventsByCounts(count);
        // Null comes back when the database was unavailable, and an empty array when the table has
        // no rows. Both cases skip the upload.
        if (null == result || result.length() == 0) {
            LogUtil.iT(TAG, "数据库未查询到相关数据");
            return null;
        } else {
            LogUtil.iT(TAG, "数据库查询到的数据条数为==" + result.length());
            return result;
        }
    }
}
