/*
 * Drives SDK startup as a chain of callbacks: initAdId fetches the advertising id, then loads init
 * data, then checks for an update, and the user and pay plugins are set up on the main thread only
 * when the update check says to continue. A null activity stops the chain with an init-failure
 * report, and an exit signal from the init data loader kills the game. Separate static helpers
 * register application listeners declared in meta-data, record launch times before loading plugin
 * config, install MultiDex on old systems, set an ActivityThread flag by reflection, and send
 * product prices to the pay plugin as a currency object.
 */
package com.aq.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.aq.sdk.base.NetApiClient;
import com.aq.sdk.base.factory.PluginFactory;
import com.aq.sdk.base.init.InitManager;
import com.aq.sdk.base.init.interfaces.IInitDataCallBack;
import com.aq.sdk.base.init.model.InitResponseData;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.model.SdkConfig;
import com.aq.sdk.base.networkcheck.NetDetectUtil;
import com.aq.sdk.base.pay.model.ProductInfo;
import com.aq.sdk.base.pay.model.ProductListResponseData;
import com.aq.sdk.base.update.UpdateApi;
import com.aq.sdk.base.update.callback.UpdateCallback;
import com.aq.sdk.base.utils.AdIdUtil;
import com.aq.sdk.base.utils.DeviceUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.file.SpUtil;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IApplicationListener;
import com.aq.sdk.plug.AppEvents;
import com.aq.sdk.plug.AppPay;
import com.aq.sdk.plug.AppService;
import com.aq.sdk.plug.AppUser;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InitUtil {

    private static final String TAG = InitUtil.class.getSimpleName();

    /**
     * 初始化广告id
     */
    public static void initAdId(final Activity context) {
        LogUtil.iT(TAG, "initAdId");
        if (null == context) {
            LogUtil.iT(TAG, "context 对象为空，请重启应用");
            // The failure is reported to the SDK and the chain ends here, so no id lookup, data
            // load or plugin init follows a null activity.
            AbSdkImpl.getInstance().onInitFail("context 对象为空，请重启应用");
            return;
        }
        // initData is passed as the completion callback, so data loading starts from the id lookup
        // rather than directly from here.
        AdIdUtil.getIdfa(context, () -> initData(context));
    }

    /**
     * 读取初始化数据
     */
    private static void initData(final Activity context) {
        LogUtil.iT(TAG, "initData");
        // Success moves on to the update check; onExit ends the game instead, so no plugin is
        // initialised on that path.
        InitManager.getInstance().initData(context, new IInitDataCallBack() {
            @Override
            public void onSuccess(InitResponseData data) {
                checkUpdate(context);
            }

            @Override
            public void onExit() {
                AbCommonUtil.killGame();
            }
        });
    }

    /**
     * 初始化插件前检测更新
     */
    private static void checkUpdate(Activity context) {
        LogUtil.iT(TAG, "checkUpdate");
        // Plugins are initialised only from onContinue; if the update flow never calls it, the
        // user and pay plugins stay uninitialised.
        UpdateApi.getInstance().checkUpdateWhenInit(context, new UpdateCallback() {
            @Override
            public void onContinue() {
                initPlugin(context);
            }
        });
    }

    /**
     * 初始化用户和支付插件
     */
    private static void initPlugin(Activity context) {
        LogUtil.iT(TAG, "initPlugin:");
        // Both inits run in one task posted to the main thread, with the user plugin initialised
        // before the pay plugin.
        AbSdkImpl.getInstance().runOnMainThread(() -> {
            AppUser.getInstance().init(context);
            AppPay.getInstance().init(context);
        });
    }

    /**
     * 其他插件初始化
     */
    public static void initOtherPlugin(final Activity context) {
        // Runs on the main thread; event 1 is submitted before the event database is initialised,
        // and network detection gets the current channel turned into a string by concatenation
        // with an empty string.
        AbSdkImpl.getInstance().runOnMainThread(() -> {
            AppEvents.getInstance().init(context);//埋点初始化

            AppService.getInstance().init(context);//客服初始化
            AbEventUtil.submitEvent(1);
            AbEventUtil.initEventDb(context);
            NetDetectUtil.init(context, InitManager.getInstance().getNetMonitorConfigs(), "" + AbSdkImpl.getInstance().getCurrChannel());
            AbSdkImpl.getInstance().initGames();
        });
    }

    /**
     * Clears the list first, so repeated calls don't duplicate entries. Every meta-data key
     * containing _AQApplication is read as a class name, and only instances that could be created
     * are kept. After collection, each listener gets onProxyAttachBaseContext with the same
     * context, in list order.
     */
    public static void addApplicationListeners(Context context, List<IApplicationListener> mApplications) {
        mApplications.clear();
        Bundle metaData = PluginFactory.getInstance().getMetaData(context);
        if (null != metaData && metaData.size() > 0) {
            for (String key : metaData.keySet()) {
                LogUtil.iT(TAG, "Application key:" + key);
                if (key.contains("_AQApplication")) {
                    // The value is cast to String, so a non-string meta-data value under a
                    // matching key throws ClassCastException here.
                    String className = (String) metaData.get(key);
                    IApplicationListener application = AbCommonUtil.newApplicationInstance(className);
                    if (null != application) {
                        mApplications.add(application);
                    }
                }
            }
        }
        //Application的attachBaseContext的生命周期
        for (IApplicationListener app : mApplications) {
            app.onProxyAttachBaseContext(context);
        }
    }

    /**
     * The first start time is written only when the stored value is zero or negative; for example,
     * a stored 0 on first launch becomes the current timestamp, so both times match on that run.
     * The current start time is overwritten on every call.
     */
    public static SdkConfig initConfigData(Context context) {
        //保存当前启动时间
        long timestamp = System.currentTimeMillis();
        //第一次启动时间获取
        long firstRunBeginTime = SpUtil.getFirstStartTime(context);
        if (firstRunBeginTime <= 0) {
            firstRunBeginTime = timestamp;
            SpUtil.setFirstStartTime(context, firstRunBeginTime);
        }
        //当前启动时间保存
        LogUtil.iT(TAG, "当前启动时间:" + timestamp);
        SpUtil.setCurrentStartTime(context, timestamp);

        //加载插件信息
        PluginFactory.getInstance().loadPluginInfo(context);
        SdkConfig sdkConfig = PluginFactory.getInstance().getSdkConfig(context, "developer_config.properties");
        return sdkConfig;
    }


    /**
     * 低版本系统上安装 MultiDex
     */
    public static void initMutiDex(Application application) {
        // MultiDex is installed only on API 21 and below; failures are printed and swallowed so
        // that startup continues.
        if (Build.VERSION.SDK_INT <= 21) {
            try {
                MultiDex.install(application);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理 android 9.0 反射限制
     */
    public static void dealAndroid28Warning() {
        //兼容SDK 28 反射问题
        if (DeviceUtil.getAndroidVersion() > 27) {
            try {
                // On Android versions above 27, gets the current ActivityThread through its static
                // method and sets its mHiddenApiWarningShown field to true; any reflection failure
                // is printed and ignored.
                Class cls = Class.forName("android.app.ActivityThread");
                Method declaredMethod = cls.getDeclaredMethod("currentActivityThread", new Class[0]);
                declaredMethod.setAccessible(true);
                Object invoke = declaredMethod.invoke(null, new Object[0]);
                Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(invoke, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化币种信息
     */
    public static void initCurrency(Context context) {
        // On success with usable data, the pay plugin receives a JSON object holding "code" as the
        // currency code plus one entry per product, keyed by productCode with currencyPrice as the
        // value. Missing data, a missing currency code or an empty product list only logs and
        // returns, so onCurrencySuccess is not called.
        NetApiClient.getPayLisInfo(context, new ITaskListener<ProductListResponseData>() {
            @Override
            public void onSuccess(ResponseResult<ProductListResponseData> result) {
                if (result.success()) {
                    LogUtil.iT(TAG, "从服务端计费点列表获取成功");
                    ArrayList<ProductInfo> mProductList = new ArrayList<>();
                    ProductListResponseData data = result.data;
                    if (data == null || data.currencyCode == null || data.productList == null || data.productList.size() == 0) {
                        LogUtil.iT(TAG, "initCurrency 解析 data 异常");
                        return;
                    }
                    JSONObject currencyObject = new JSONObject();
                    try {
                        currencyObject.put("code", data.currencyCode);
                        for (ProductInfo item : result.data.productList) {
                            // Products lacking payCode or price are left out; a later product with
                            // the same productCode replaces the earlier entry, because put
                            // overwrites.
                            if (!TextUtils.isEmpty(item.payCode) && !TextUtils.isEmpty(item.price)) {
                                currencyObject.put(item.productCode, item.currencyPrice);
                            }
                        }
                        LogUtil.iT(TAG, "onCurrencySuccess 返回给cp的货币单位信息:" + currencyObject);
                        //通知CP,获取成功
                        AppPay.getInstance().onCurrencySuccess(currencyObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil.iT(TAG, "initCurrency 服务端计费点列表数据异常");
                    }
                } else {
                    LogUtil.iT(TAG, "initCurrency 未计费点列表获取失败：" + result.description);
                }
            }

            @Override
            public void onFailed(Throwable error) {
                // A request failure only logs, and the pay plugin gets no currency callback.
                LogUtil.iT(TAG, "initCurrency 未获取到支付配置信息:");
            }
        });
    }
}
