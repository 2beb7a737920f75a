/*
 * Single entry point that the plugin layer uses for analytics. Each method forwards to the
 * DataManager singleton, and some first log a line under this TAG. The only extra logic is in
 * setEvent with an id. It always reports the numeric event with its role data, then also reports
 * the name as its own event when the name is non-empty.
 */
package com.aq.sdk.data;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.data.bean.EventData;
import com.aq.sdk.data.bean.PayEventData;
import com.aq.sdk.data.listener.IApplicationOnCreateCallBack;
import com.aq.sdk.data.manager.DataManager;

import org.json.JSONObject;

public class UniversalDataApi {

    private static final String TAG = UniversalDataApi.class.getSimpleName();
    private static UniversalDataApi sInstance;

    private UniversalDataApi() {
    }

    /**
     * Created lazily on the first call; later calls return that same instance.
     */
    public static UniversalDataApi getInstance() {
        if (null == sInstance) {
            sInstance = new UniversalDataApi();
        }
        return sInstance;
    }

    public void init(Activity activity){
        DataManager.getInstance().init(activity);
    }

    /**
     * 注册
     *
     * @param userId
     */
    public void register(final String userId) {
        LogUtil.iT(TAG, "统计 register:userId:" + userId);
        DataManager.getInstance().register(userId);
    }

    /**
     * 登录
     *
     * @param userId
     */
    public void login(String userId) {
        LogUtil.iT(TAG, "统计 login:userId:" + userId);
        DataManager.getInstance().login(userId);
    }

    /**
     * 支付成功
     *
     * @param eventData
     */
    public void paySuccess(PayEventData eventData) {
        // eventData must not be null, since its price is read for the log before forwarding.
        LogUtil.iT(TAG, "统计 paySuccess:" + eventData.price);
        DataManager.getInstance().paySuccess(eventData);
    }

    public void setEvent(int eventId,String eventName,EventData universalEventData) {
        LogUtil.iT(TAG, "统计 setEvent type:" + eventId + "; eventName:" + eventName);
        // The id event is always sent, even when eventName is null or empty.
        DataManager.getInstance().setEvent(eventId,universalEventData);
        // For example, an id of 101 with eventName "" produces only the id event. An id with a
        // name such as "level_up" produces two reports.
        if (!TextUtils.isEmpty(eventName)) {
            DataManager.getInstance().setEvent(eventName);
        }
    }

    /**
     * The name-only path has no empty check and does no logging.
     */
    public void setEvent(String eventName) {
        DataManager.getInstance().setEvent(eventName);
    }

    public void onResume() {
        DataManager.getInstance().onResume();
    }

    public void onPause() {
        DataManager.getInstance().onPause();
    }

    public void onApplicationCreate(Application application,IApplicationOnCreateCallBack callBack) {
        DataManager.getInstance().onApplicationCreate(application,callBack);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DataManager.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * 支付失败
     *
     * @param eventData
     */
    public void payFail(PayEventData eventData) {
        // Unlike paySuccess, nothing is logged and eventData is not read here.
        DataManager.getInstance().payFail(eventData);
    }

    /**
     * 广告统计
     *
     * @param ad_format
     * @param impressionData
     */
    public void onImpression(String ad_format, JSONObject impressionData) {
        DataManager.getInstance().onImpression(ad_format, impressionData);
    }

    /**
     * 广告点击
     *
     * @param ad_format
     */
    public void onAdClick(String ad_format) {
        DataManager.getInstance().onAdClick(ad_format);
    }
}
