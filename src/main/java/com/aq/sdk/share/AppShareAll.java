/*
 * Share plugin that sets up ShareManager when it is constructed and turns the game's ShareInfo
 * into ShareData. The constructor runs init, then registers an activity-result callback on
 * AbSdkImpl that forwards every result to ShareManager. share copies the title, image bytes and
 * image path, and saves the bytes to a cache file when no path is given. It then hands off to
 * ShareManager with the server's function config. ShareManager's success maps to onSuccess, and
 * any failure, including a cancelled dialog, maps to onCancel.
 */
package com.aq.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.aq.sdk.adapter.BasePluginShareAdapter;
import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.init.InitManager;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.callback.IShareCallBack;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IActivityCallback;
import com.aq.sdk.model.ShareInfo;
import com.aq.sdk.share.bean.InitShareParam;
import com.aq.sdk.share.bean.ShareData;
import com.aq.sdk.share.callback.ShareCallback;
import com.aq.sdk.share.constants.ShareType;
import com.aq.sdk.share.internal.ShareManager;
import com.aq.sdk.share.util.ShareUtils;

/**
 * 分享插件（类型 4）
 * Hands AppShare's share to ShareManager, which lets the player pick a platform in ShareDialog.
 */
public class AppShareAll extends BasePluginShareAdapter {

    private static final String TAG = AppShareAll.class.getSimpleName();
    /**
     * The activity given to the constructor. init always uses it, while share uses the activity
     * passed with each call.
     */
    private final Activity context;

    public AppShareAll(Activity context) {
        this.context = context;
        init();
        // The Facebook share dialog answers through onActivityResult.
        AbSdkImpl.getInstance().setActivityCallback(new IActivityCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
            }
        });
    }

    @Override
    public void init() {
        InitShareParam param = new InitShareParam();
        // Read from the SDK config under the key exactly as spelled here, so the config entry must
        // use that same spelling.
        param.fbAppId = BaseLibManager.getInstance().getSdkConfig().getString("FackBooKAappId");
        ShareManager.getInstance().init(context, param);
    }

    @Override
    public void share(Activity activity, ShareInfo shareInfo, final IShareCallBack iShareCallBack) {
        LogUtil.iT(TAG, "share");
        ShareData shareData = new ShareData();
        shareData.setTitle(shareInfo.getTitle());
        shareData.setImageData(shareInfo.getImageByte());
        shareData.setImagePath(shareInfo.getImgLocalFullPath());
        // The other apps take the image as a file.
        if (TextUtils.isEmpty(shareData.getImagePath())) {
            // Both image fields stay set: the bytes go through unchanged, and the path now points
            // at the saved copy.
            shareData.setImagePath(ShareUtils.saveToExternalCacheDirPath(activity, shareInfo.getImageByte()));
        }
        ShareManager.getInstance().share(activity, shareData, InitManager.getInstance().getFunctionConfig(), new ShareCallback() {
            @Override
            public void success(ShareType type) {
                LogUtil.iT(TAG, "share success:" + type);
                iShareCallBack.onSuccess();
            }

            @Override
            public void onFail() {
                iShareCallBack.onCancel();
            }
        });
    }
}
