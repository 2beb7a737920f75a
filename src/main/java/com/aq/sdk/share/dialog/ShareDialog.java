/*
 * Dialog with one button per share platform that the FunctionConfig enables, plus a cancel button
 * that is always visible. initView hides the disabled buttons, sends every click to onClick and
 * connects cancel to the callback's onFail. onClick compares the clicked view's id with ids looked
 * up by name. It dismisses the dialog before handing off, so the dialog is gone before any share
 * screen opens. Each app platform is sent the image through ShareUtils with that app's package
 * name.
 */
package com.aq.sdk.share.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.aq.sdk.base.dialog.AbstractCommonDialog;
import com.aq.sdk.base.init.model.FunctionConfig;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.share.bean.ShareData;
import com.aq.sdk.share.callback.ShareCallback;
import com.aq.sdk.share.constants.ShareType;
import com.aq.sdk.share.platform.FbSharePlatform;
import com.aq.sdk.share.util.ShareUtils;

/**
 * Lets the player pick one of the platforms the config switches on. Facebook goes through
 * FbSharePlatform, the others send the image to the platform's app. Cancel reports onFail.
 */
public class ShareDialog extends AbstractCommonDialog implements View.OnClickListener {
    private static final String TAG = ShareDialog.class.getSimpleName();

    /**
     * Package names passed to ShareUtils.shareImage to choose which installed app receives the
     * image.
     */
    private static final String PACKAGE_LINE = "jp.naver.line.android";
    private static final String PACKAGE_INSTAGRAM = "com.instagram.android";
    private static final String PACKAGE_KAKAO_TALK = "com.kakao.talk";
    private static final String PACKAGE_TWITTER = "com.twitter.android";

    private Activity mActivity;
    private ShareData mShareData;
    /**
     * Supplies the per-platform switches that the ShareUtils support checks read in initView.
     */
    private FunctionConfig mConfig;
    private ShareCallback mShareCallback;

    public ShareDialog(Activity context, ShareData shareData, FunctionConfig config, ShareCallback shareCallback) {
        super(context);
        mActivity = context;
        mShareData = shareData;
        mConfig = config;
        mShareCallback = shareCallback;
    }

    @Override
    protected int getLayoutId() {
        return ResUtil.getLayoutId(mActivity, "dialog_share");
    }

    @Override
    protected void initView() {
        initButton("btn_share_facebook", ShareUtils.supportFbShare(mConfig));
        initButton("btn_share_line", ShareUtils.supportLineShare(mConfig));
        initButton("btn_share_instagram", ShareUtils.supportInsShare(mConfig));
        initButton("btn_share_kakao_talk", ShareUtils.supportTalkShare(mConfig));
        initButton("btn_share_twitter", ShareUtils.supportTwitter(mConfig));
        initButton("btn_share_cancel", true);
        // Reached through cancel(), i.e. the cancel button; the base dialog is not cancelable by
        // back or outside touch.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LogUtil.iT(TAG, "share canceled");
                mShareCallback.onFail();
            }
        });
    }

    private void initButton(String idName, boolean visible) {
        // Views are looked up by resource name at runtime. Each name used here must exist in the
        // dialog_share layout; otherwise this line returns null and the next one throws.
        View view = findViewById(ResUtil.getViewId(mActivity, idName));
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResUtil.getViewId(mActivity, "btn_share_cancel")) {
            // Calls cancel() rather than dismiss(), so the cancel listener fires and the caller
            // gets onFail.
            cancel();
            return;
        }
        // Runs for every other id before the platform branches, so the dialog always closes. An id
        // that matches no branch only closes it.
        dismiss();
        if (id == ResUtil.getViewId(mActivity, "btn_share_facebook")) {
            mShareData.setShareType(ShareType.FACEBOOK);
            // Unlike shareToApp, this branch calls no mShareCallback method. Any result comes from
            // FbSharePlatform.
            FbSharePlatform.getInstance().share(mActivity, mShareData);
        } else if (id == ResUtil.getViewId(mActivity, "btn_share_line")) {
            shareToApp(ShareType.LINE, PACKAGE_LINE);
        } else if (id == ResUtil.getViewId(mActivity, "btn_share_instagram")) {
            shareToApp(ShareType.INSTAGRAM, PACKAGE_INSTAGRAM);
        } else if (id == ResUtil.getViewId(mActivity, "btn_share_kakao_talk")) {
            shareToApp(ShareType.KAKAO_TALK, PACKAGE_KAKAO_TALK);
        } else if (id == ResUtil.getViewId(mActivity, "btn_share_twitter")) {
            shareToApp(ShareType.TWITTER, PACKAGE_TWITTER);
        }
    }

    /**
     * Like the Facebook path, success is reported once the app's share screen is asked for.
     */
    private void shareToApp(ShareType type, String packageName) {
        LogUtil.iT(TAG, "share to " + type + " (" + packageName + ")");
        mShareData.setShareType(type);
        // success is reported as soon as shareImage returns without an exception. Whether the user
        // actually posts is not known here.
        ShareUtils.shareImage(mActivity, mShareData, packageName);
        mShareCallback.success(type);
    }
}
