/*
 * Holds process-wide SDK state in one lazily created instance: the Application and current
 * Activity, the SdkConfig from init, the terms flag, the game role and the user id. init stores
 * the application and config and passes the application to ToastUtils and LogcatApi, which is why
 * it is called as early as possible at process start. The static fields are read and written
 * directly by other classes, and AnalyticsDataApi sets GAME_LAST_ACTION.
 */
package com.aq.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.aq.sdk.base.analytics.model.GameRoleInfo;
import com.aq.sdk.base.model.SdkConfig;
import com.aq.sdk.base.utils.file.SpUtil;
import com.aq.sdk.base.utils.log.LogcatApi;
import com.aq.sdk.base.utils.toast.ToastUtils;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 功能说明：SDK的基础数据管理类
 */
public class BaseLibManager {
    private static BaseLibManager sInstance;
    private Application application;
    private Activity activity;
    private boolean termAgree;
    private SdkConfig sdkConfig;
    /**
     * Built once when the class loads: a random UUID with its dashes removed, leaving 32 hex
     * characters.
     */
    public static String sessionId = UUID.randomUUID().toString().replace("-", "");
    public static AtomicInteger sidIndex = new AtomicInteger(0);

    private String userId;

    private GameRoleInfo gameRoleInfo;
    /**
     * Type code of the event most recently handed to AnalyticsDataApi for upload; starts at 0.
     */
    public static int GAME_LAST_ACTION = 0;

    public static BaseLibManager getInstance() {
        if (sInstance == null) {
            sInstance = new BaseLibManager();
        }
        return sInstance;
    }

    /**
     * 各模块SDK初始化
     * 确保进程启动第一时间尽早调用
     */
    public void init(Application application, SdkConfig sdkConfig) {
        this.application = application;
        this.sdkConfig = sdkConfig;
        ToastUtils.init(application);
        LogcatApi.getInstance().init(application);
    }

    /**
     * 是否同意了条款
     */
    public boolean isTermAgree() {
        return termAgree;
    }

    public void setTermAgree(boolean termAgree) {
        this.termAgree = termAgree;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public SdkConfig getSdkConfig() {
        // Never returns null; until init supplies a config, each call builds a new default
        // SdkConfig, so changes made to it are not kept.
        return sdkConfig != null ? sdkConfig : new SdkConfig();
    }

    /**
     * 获取Context
     */
    public Context getContext() {
        // The activity wins while one is set; otherwise the application is returned, which is null
        // until init or setApplication runs.
        if (activity != null) {
            return activity;
        } else {
            return application;
        }
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public void setGameRoleInfo(GameRoleInfo gameRoleInfo) {
        this.gameRoleInfo = gameRoleInfo;
    }

    public boolean saveUserId(Context context, String userId) {
        //容错处理
        if (TextUtils.isEmpty(userId)) return false;

        this.userId = userId;

        // A failed write still counts as success when the stored id already equals this one; the
        // in-memory copy above is set either way.
        if (!SpUtil.setUserId(context, userId)) {
            return userId.equals(SpUtil.getUserId(context));
        }
        return true;
    }

    public String getUserId(Context context)
    {
        // The cached value wins; SpUtil is read only when nothing is cached, for example after a
        // process restart.
        return TextUtils.isEmpty(userId) ? SpUtil.getUserId(context) : userId;
    }

}
