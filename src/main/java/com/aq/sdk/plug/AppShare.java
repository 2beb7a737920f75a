/*
 * Starts text sharing in two ways. One goes through a share plugin loaded by PluginFactory; the
 * other uses the system share chooser. share loads the plugin lazily if init was skipped, stores
 * the callback, and calls the plugin on the UI thread. onShareSuccess and onShareFail relay later
 * results to that stored callback. shareNative registers an activity-result listener with
 * AbSdkImpl before it launches the chooser, and reports completion when the matching request code
 * returns.
 */
package com.aq.sdk.plug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.aq.sdk.base.constants.ActivityRequestCode;
import com.aq.sdk.base.factory.PluginFactory;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.callback.INativeShareCallBack;
import com.aq.sdk.callback.IShareCallBack;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IActivityCallback;
import com.aq.sdk.itfaces.IPluginShare;
import com.aq.sdk.model.NativeShareInfo;
import com.aq.sdk.model.ShareInfo;
import com.aq.sdk.utils.AbCommonUtil;
import com.aq.sdk.utils.AbEventUtil;
import com.aq.sdk.utils.DataInfoUtil;

public class AppShare {

    private static AppShare instance;
    private IPluginShare iShare;
    private IShareCallBack shareCallback;
    private INativeShareCallBack nativeShareCallback;
    private final String TAG = this.getClass().getSimpleName();

    private AppShare() {
    }

    public static AppShare getInstance() {
        if (instance == null) {
            instance = new AppShare();
        }
        return instance;
    }

    public void init(Activity activity) {
        // Plugin type 4 is requested from PluginFactory; the result can be null, which share
        // handles.
        iShare = (IPluginShare) PluginFactory.getInstance().initPlugin(activity, 4);
    }

    /**
     * @param activity 上下文
     * @param info 分享信息
     * @param shareCallBack 分享回调接口
     */
    public void share(final Activity activity, final ShareInfo info, final IShareCallBack shareCallBack) {
        LogUtil.iT(TAG, "share called");
        if (AbCommonUtil.isDoubleCall()) {
            LogUtil.iT(TAG, "isDoubleClick=true");
            return;
        }
        if (!DataInfoUtil.shareInfoCorrect(info)) {
            return;
        }
        // Lets share work even when init was not called first, by loading the plugin on demand.
        if (iShare == null) {
            init(activity);
        }
        // Kept so onShareSuccess and onShareFail can reach the caller later; the same callback is
        // also passed straight to the plugin.
        shareCallback = shareCallBack;
        activity.runOnUiThread(() -> {
            // If the plugin still could not be loaded, the caller is told through onCancel, since
            // there is no separate failure method.
            if (iShare == null) {
                LogUtil.iT(TAG, "iShare is null");
                shareCallBack.onCancel();
                return;
            }
            iShare.share(activity, info, shareCallBack);
        });
    }

    public void onShareSuccess() {
        if (shareCallback != null) {
            shareCallback.onSuccess();
        } else {
            LogUtil.iT(TAG, "shareCallback is null");
        }
    }

    public void onShareFail() {
        if (shareCallback != null) {
            // A failed share is reported as a cancel.
            shareCallback.onCancel();
        } else {
            LogUtil.iT(TAG, "shareCallback is null");
        }
    }

    /**
     * 读取配置项 supportShare 的值
     * @return 配置的 supportShare 值
     */
    public int supportShare() {
        // Returns the configured integer as is and gives it no further meaning here.
        int support = AbSdkImpl.getInstance().getIntConfig("supportShare");
        LogUtil.iT(TAG, "supportShare："+support);
        return support;
    }

    public void shareNative(Activity activity,NativeShareInfo shareInfo,INativeShareCallBack nativeShareCallback) {
        AbEventUtil.submitEvent(528);
        this.nativeShareCallback = nativeShareCallback;
        // Registered before the chooser starts so that its result, delivered through AbSdkImpl,
        // reaches the callback field below.
        AbSdkImpl.getInstance().setActivityCallback(callback);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareInfo.getText());
        sendIntent.setType("text/plain");
        Bundle bundle = new Bundle();
        // The chooser has a null title and an empty options bundle. REQUEST_CODE_SHARE_NATIVE is
        // what the result listener matches on.
        activity.startActivityForResult(Intent.createChooser(sendIntent, null),
                ActivityRequestCode.REQUEST_CODE_SHARE_NATIVE, bundle);
    }

    private IActivityCallback callback = new IActivityCallback() {

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
           LogUtil.iT(TAG, "onActivityResult requestCode:"+requestCode);
            // Completion is reported as 0 whatever resultCode the chooser returns, and only when a
            // native share callback was set.
            if(requestCode == ActivityRequestCode.REQUEST_CODE_SHARE_NATIVE && nativeShareCallback!=null){
                nativeShareCallback.onShareComplete(0);
            }
        }

    };

}
