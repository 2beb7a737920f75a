/*
 * Process-wide dispatcher that relays each tracking call to every registered analytics backend in
 * list order. The backend list starts empty, so every call is a no-op until onApplicationCreate
 * loads the list from DataStrategyFactory; that call must come before init, login and the rest.
 * onApplicationCreate replaces the list each time it runs and then passes the application and
 * callback to each backend. No method filters or alters the arguments. An exception thrown by one
 * backend ends the loop, so later backends miss that call.
 */
package com.aq.sdk.data.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.data.bean.EventData;
import com.aq.sdk.data.bean.PayEventData;
import com.aq.sdk.data.factory.DataStrategyFactory;
import com.aq.sdk.data.listener.IApplicationOnCreateCallBack;
import com.aq.sdk.data.listener.IUniversalEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DataManager {
    private final static String TAG = DataManager.class.getSimpleName();
    private static DataManager sInstance = null;
    /**
     * initEvents replaces this list wholesale. The empty initial list lets every loop run
     * harmlessly before that.
     */
    private List<IUniversalEvent> mEvents = new ArrayList<>();

    public static DataManager getInstance() {
        if (sInstance == null) {
            sInstance = new DataManager();
        }
        return sInstance;
    }

    private DataManager() {
    }

    public void init(Activity context) {
        for (IUniversalEvent event : mEvents) {
            event.init(context);
        }
    }

    public void login(String userId) {
        LogUtil.iT(TAG, "统计 login:userId:" + userId);
        for (IUniversalEvent event : mEvents) {
            event.login(userId);
        }
    }

    public void register(String userId) {
        LogUtil.iT(TAG, "统计 register:userId:" + userId);
        for (IUniversalEvent event : mEvents) {
            event.register(userId);
        }
    }

    public void payFail(PayEventData data) {
        // data must be non-null, because price is read for the log before any backend is called.
        LogUtil.iT(TAG, "统计 payFail:" + data.price);
        for (IUniversalEvent event : mEvents) {
            event.payFail(data);
        }
    }

    public void paySuccess(PayEventData data) {
        LogUtil.iT(TAG, "统计 paySuccess:" + data.price);
        for (IUniversalEvent event : mEvents) {
            event.paySuccess(data);
        }
    }
    /**
     * 游戏开发者定义事件。
     */
     public void setEvent(int type, EventData data){
        // Logs data through its toString. Backends such as the Firebase one read data.roleLevel,
        // so null data may fail there.
        LogUtil.iT(TAG, "统计 setEvent:" + data);
         for (IUniversalEvent event : mEvents) {
             event.setEvent(type,data);
         }
     }
     /**
     * 游戏开发者自定义事件eventName。
     */
    public void setEvent(String eventName){
        // Null or empty names are passed through unchanged; each backend decides whether to drop
        // them.
        for (IUniversalEvent event : mEvents) {
            event.setEvent(eventName);
        }
    }

     public void onResume(){
         for (IUniversalEvent event : mEvents) {
             event.onResume();
         }
     }
     public void onPause(){
         for (IUniversalEvent event : mEvents) {
             event.onPause();
         }
    }

    public void onApplicationCreate(Application application, IApplicationOnCreateCallBack callBack) {
        // Loading the list first means the backends below receive this call, and any previously
        // loaded list is discarded.
        initEvents(application);
        for (IUniversalEvent event : mEvents) {
            event.onApplicationCreate(application, callBack);
        }
    }

    private void initEvents(Context application) {
        // Stores the factory's list as returned. Its contents and order decide which backends
        // receive every later call, and in what sequence.
        mEvents = DataStrategyFactory.getInstance().initEvents(application);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        for (IUniversalEvent event : mEvents) {
            event.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onImpression(String key,JSONObject impressionParams){
        for (IUniversalEvent event : mEvents) {
            event.onImpression(key,impressionParams);
        }
    }
    public void onAdClick(String key){
        for (IUniversalEvent event : mEvents) {
            event.onAdClick(key);
        }
    }


}
