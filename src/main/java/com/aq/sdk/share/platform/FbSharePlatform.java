/*
 * Wraps the Facebook SDK share dialog in a single instance. initSdk stores the parameters and
 * activity, initializes the SDK once with the configured app id, and binds a ShareDialog to a
 * CallbackManager. share picks link sharing when a URL is present and photo sharing otherwise,
 * then reports to ShareManager. The Facebook result callbacks only log, and the caller is told of
 * success when the dialog is opened.
 */
package com.aq.sdk.share.platform;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.aq.sdk.base.analytics.AnalyticsDataApi;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.share.bean.InitShareParam;
import com.aq.sdk.share.bean.ShareData;
import com.aq.sdk.share.internal.ShareManager;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

public class FbSharePlatform {

    private static final String TAG = FbSharePlatform.class.getSimpleName();
    private static FbSharePlatform sInstance;
    /**
     * Null until initSdk runs, which turns onActivityResult into a no-op.
     */
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    private InitShareParam initShare;
    /**
     * Used only to look up and show toast text, so initSdk must run before any toast.
     */
    private Activity mContext;

    public static FbSharePlatform getInstance() {
        if (sInstance == null) {
            sInstance = new FbSharePlatform();
        }
        return sInstance;
    }

    private FbSharePlatform() {
    }

    public void initSdk(Activity context, InitShareParam shareData) {
        this.initShare = shareData;
        this.mContext = context;
        initFacebook(context);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.iT(TAG, "FBSDKShare  onActivityResult requestCode:" + requestCode);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 初始化facebook sdk.
     *
     * @param context
     */
    private void initFacebook(Activity context) {
        LogUtil.iT(TAG, "initFacebook,fbAppId：" + initShare.fbAppId);

        // 判断是否初始化
        if (!FacebookSdk.isInitialized()) {
            // The app id has to be set before sdkInitialize so the SDK starts with the configured
            // id.
            FacebookSdk.setApplicationId(initShare.fbAppId);
            FacebookSdk.sdkInitialize(context.getApplication());
            AppEventsLogger.activateApp(context.getApplication());
        } else {
            LogUtil.iT(TAG, "FBSDK 已经初始化");
        }

        // Rebuilt on every initSdk call, even when the SDK was already initialized, so the dialog
        // is bound to the newest activity.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(context);
        // These handlers only log, and no ShareCallback is called from them.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                LogUtil.iT(TAG, "FBSDKShare  onSuccess");
            }

            @Override
            public void onCancel() {
                LogUtil.iT(TAG, "FBSDKShare  onCancel");
            }

            @Override
            public void onError(FacebookException e) {
                LogUtil.iT(TAG, "FBSDKShare  onError:" + e.getMessage());
            }
        });
    }

    /**
     * fb share
     *
     * @param context
     * @param shareParams
     */
    public void share(Activity context, ShareData shareParams) {
        // isInitialized alone is not enough, because shareDialog stays null until initSdk has run
        // here. Otherwise the caller gets onFail.
        if (FacebookSdk.isInitialized() && shareDialog != null) {
            LogUtil.iT(TAG, "share ShareUrl:" + shareParams.getShareUrl());
            // A null or empty URL switches to photo sharing from image bytes or an image path.
            if (TextUtils.isEmpty(shareParams.getShareUrl())) {
                LogUtil.iT(TAG, "分享的链接为空，使用图片分享:");
                shareByParam(shareParams);
            } else {
                shareLinkByParam(shareParams);
            }
        } else {
            ShareManager.getInstance().onFail();
            LogUtil.iT(TAG, "shareDialog:" + shareDialog);
            LogUtil.iT(TAG, "初始化失败，请检查fbappId配置");
        }
    }

    /**
     * 分享链接
     *
     * @param shareParams
     */
    private void shareLinkByParam(ShareData shareParams) {
        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(shareParams.getShareUrl()))
                .build();
        shareDialog.show(linkContent);
        AnalyticsDataApi.submitEvent(522);
        // Success is reported right after the dialog opens, without waiting for the Facebook
        // result.
        ShareManager.getInstance().onSuccess(shareParams.getShareType());
    }

    /**
     * 通过图片
     *
     * @param shareParams
     */
    private void shareByParam(ShareData shareParams) {
        // When photo content cannot be shown, the caller gets onFail and a toast built from the
        // sdk_fb_net_error string key.
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            Bitmap bitmap;
            // In-memory bytes take priority, and the image path is decoded only when getImageData
            // is null.
            if (shareParams.getImageData() != null) {
                LogUtil.iT(TAG, "shareParams.getImageByte().length=" + shareParams.getImageData().length);
                bitmap = BitmapFactory.decodeByteArray(shareParams.getImageData(), 0, shareParams.getImageData().length);
            } else {
                bitmap = BitmapFactory.decodeFile(shareParams.getImagePath());
            }

            // Decoding yields null for unreadable data or a missing file, and the share ends
            // there.
            if (bitmap == null) {
                LogUtil.iT(TAG, "bitmap 为空");
                // Reports failure so the caller gets a result.
                ShareManager.getInstance().onFail();
                return;
            }
            SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).setUserGenerated(false).build();
            SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
            AnalyticsDataApi.submitEvent(522);
            // Here success is reported before the dialog opens, the reverse order of the link
            // path.
            ShareManager.getInstance().onSuccess(shareParams.getShareType());
            shareDialog.show(content);
        } else {
            ShareManager.getInstance().onFail();
            toast("sdk_fb_net_error");
            LogUtil.iT(TAG, "canShow = false");
        }
    }

    /**
     * msg is a key resolved through ResUtil against mContext, not the text shown.
     */
    private void toast(String msg) {
        String string = ResUtil.getStringValue(mContext, msg);
        CommonUtils.showToast(mContext, string);
    }
}
