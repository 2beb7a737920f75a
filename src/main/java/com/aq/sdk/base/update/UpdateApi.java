/*
 * Decides whether a forced app update must interrupt the game flow at one of two points,
 * initialisation or entering the game. Both public entry points pass a fixed UpdatePoint into
 * checkUpdate. checkUpdate reads the force-update config held by InitManager, which must already
 * be loaded. It opens UpdateAppDialog only when the config exists, its updateType equals the
 * point's value and it carries a non-empty apk URL. Otherwise it calls the callback's onContinue.
 * When the dialog is shown, this class never calls the callback, so the caller's flow does not
 * resume from here.
 */
package com.aq.sdk.base.update;

import android.app.Activity;
import android.text.TextUtils;

import com.aq.sdk.base.constants.UpdatePoint;
import com.aq.sdk.base.init.InitManager;
import com.aq.sdk.base.init.model.ForceUpdateConfig;
import com.aq.sdk.base.update.callback.UpdateCallback;
import com.aq.sdk.base.update.dialog.UpdateAppDialog;
import com.aq.sdk.base.utils.LogUtil;

public class UpdateApi {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static UpdateApi instance = null;
    private static final String TAG = UpdateApi.class.getSimpleName();

    /**
     * 获取实例
     */
    public static UpdateApi getInstance() {
        if (instance == null) {
            instance = new UpdateApi();
        }
        return instance;
    }

    private UpdateApi() {
    }

    /**
     * 初始化时检查更新
     *
     * @param activity Activity
     * @param callback 回调接口
     */
    public void checkUpdateWhenInit(Activity activity, UpdateCallback callback) {
        checkUpdate(activity, UpdatePoint.INIT, callback);
    }

    /**
     * 进入游戏时检测更新
     *
     * @param activity Activity
     * @param callback 回调接口
     */
    public void checkUpdateWhenEnterGame(Activity activity, UpdateCallback callback) {
        checkUpdate(activity, UpdatePoint.ENTER_ROLE, callback);
    }

    /**
     * 更新检测
     *
     * @param activity     Activity
     * @param updatePoint  检测更新时机
     * @param updateNextSdk 检测更新接口
     */
    private void checkUpdate(Activity activity, UpdatePoint updatePoint, UpdateCallback updateNextSdk) {
        ForceUpdateConfig updateConfig = InitManager.getInstance().getForceUpdateConfig();
        LogUtil.iT(TAG, "updateConfig:" + updateConfig);
        // A config whose updateType matches ENTER_ROLE does nothing during checkUpdateWhenInit,
        // which continues normally. It fires only from checkUpdateWhenEnterGame.
        if (updateConfig != null && updateConfig.updateType == updatePoint.getValue() && !TextUtils.isEmpty(updateConfig.apkUrl)) {
            updateApp(activity, updateConfig);
        } else {
            // With a null callback, the no-update path simply ends.
            if (updateNextSdk != null) {
                updateNextSdk.onContinue();
            }
        }
    }

    private void updateApp(Activity activity, ForceUpdateConfig pageConfig) {
        new UpdateAppDialog(activity, pageConfig).show();
    }
}
