/*
 * Extends the terms web dialog so that a page can ask for a file. The chrome client keeps the
 * page's callback and starts a chooser limited to images. The hosting activity must forward its
 * onActivityResult here for the picked file to reach the page. Dismissing also notifies
 * WebActivityManager after the normal close.
 */
package com.aq.sdk.base.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.webactivities.WebActivityManager;

/**
 * Web dialog for activity pages: pages may pick an image file, and closing the dialog tells
 * WebActivityManager.
 */
public class CommonWebDialog extends TermContentDialog {

    private static final String TAG = CommonWebDialog.class.getSimpleName();

    /**
     * Must be the same code for the chooser launch and for onActivityResult; results that arrive
     * with any other code are ignored here.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 500002;

    private ValueCallback<Uri[]> mFilePathCallback;

    /**
     * The context is cast to Activity, like TipsDialog.
     */
    public CommonWebDialog(Context context, String url) {
        super((Activity) context, url);
    }

    @Override
    protected void initView() {
        // The parent must run first so that mWebView exists before the chrome client is set on it.
        super.initView();
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Kept until a result arrives. Returning true below tells the WebView that this
                // class will answer the callback.
                mFilePathCallback = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // Launched from the dialog's activity, so that activity receives the result and
                // has to pass it on to onActivityResult below.
                mContext.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), FILE_CHOOSER_REQUEST_CODE);
                return true;
            }
        });
    }

    /**
     * Delivers the picked file to the page; a cancelled pick delivers null so the page can ask
     * again.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.iT(TAG, "onActivityResult requestCode:" + requestCode + ",resultCode:" + resultCode);
        if (requestCode == FILE_CHOOSER_REQUEST_CODE && mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            // Cleared after one delivery, so a repeat result with the same code finds no callback
            // and is ignored.
            mFilePathCallback = null;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        WebActivityManager.getInstance().onCloseAct();
    }
}
