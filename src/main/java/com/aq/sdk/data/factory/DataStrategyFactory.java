/*
 * Builds the list of analytics platforms to report to, based on SdkConfig. Adjust and AppsFlyer
 * are enabled by a non-empty key. Facebook needs its app id and openEventFB equal to 1. Firebase
 * needs a google_app_id string resource and openEventFireBase equal to 1. Each chosen class is
 * created by reflection through loadObject. A class that fails to load yields null, and register
 * leaves it out.
 */
package com.aq.sdk.data.factory;

import android.content.Context;
import android.text.TextUtils;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.model.SdkConfig;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.data.constants.DataInitParamsKey;
import com.aq.sdk.data.constants.DataPlatform;
import com.aq.sdk.data.listener.IUniversalEvent;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class DataStrategyFactory {
    private static final String TAG = DataStrategyFactory.class.getSimpleName();
    private static DataStrategyFactory sInstance;
    /**
     * Kept on the singleton and never cleared, so each initEvents call appends again. Two calls
     * list every enabled platform twice.
     */
    private List<IUniversalEvent> mEvents = new ArrayList<>();

    public static DataStrategyFactory getInstance() {
        if (null == sInstance) {
            sInstance = new DataStrategyFactory();
        }
        return sInstance;
    }

    public List<IUniversalEvent> initEvents(Context context) {
        SdkConfig sdkConfig = BaseLibManager.getInstance().getSdkConfig();
        if (!TextUtils.isEmpty(sdkConfig.getString(DataInitParamsKey.ADJUST_APP_TOKEN_KEY))) {
            //adjust
            register(((IUniversalEvent) loadObject(DataPlatform.ADJUST.getValue())));
        }
        if (!TextUtils.isEmpty(sdkConfig.getString(DataInitParamsKey.APPSFLYER_APP_KEY))) {
            //af
            register(((IUniversalEvent) loadObject(DataPlatform.AF.getValue())));
        }

        // Any value other than 1 leaves the platform off.
        boolean openEventFb = sdkConfig.getInt("openEventFB") == 1;
        boolean openEventfir = sdkConfig.getInt("openEventFireBase") == 1;
        LogUtil.iT(TAG, "openEventFb：" + openEventFb + ";openEventFireBase: " + openEventfir);
        if (!TextUtils.isEmpty(sdkConfig.getString(DataInitParamsKey.FB_APP_ID)) && openEventFb) {
            //fb
            register(((IUniversalEvent) loadObject(DataPlatform.FB.getValue())));
        }
        // A non-zero resource id is taken to mean the Firebase config string exists.
        if (ResUtil.getStringId(context, "google_app_id") != 0 && openEventfir) {
            //firebase
            register(((IUniversalEvent) loadObject(DataPlatform.FIREBASE.getValue())));
        }
        return mEvents;
    }

    /**
     * Drops nulls, so a platform whose class is absent is left out.
     */
    private void register(IUniversalEvent event) {
        if (event != null) {
            mEvents.add(event);
        }
    }


    /**
     * The class needs a public no-argument constructor. On any reflection failure this prints the
     * stack trace and returns null. It does not throw.
     */
    public Object loadObject(String classPath) {
        Object obj = null;
        try {
            Class<?> aClass = Class.forName(classPath);
            Constructor<?> declaredConstructor = aClass.getConstructor();
            obj = declaredConstructor.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            // A missing class is also logged with its path, so an absent platform module shows up
            // in the logs.
            LogUtil.iT("找不到类:",classPath);
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
