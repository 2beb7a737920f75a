/*
 * Builds on the common dialog. initView finds the web view and the close button by resource name,
 * turns on JavaScript, DOM storage and wide-viewport layout, then loads the URL given at
 * construction. Back steps through the page history before it closes the dialog. Subclasses can
 * swap the layout through getLayoutId, but the new layout must keep views named wv_web_content and
 * tv_web_close.
 */
package com.aq.sdk.base.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

/**
 * Dialog that shows a web page (terms, or any URL the game asks for) with a close button.
 */
public class TermContentDialog extends AbstractCommonDialog {

    private static final String TAG = TermContentDialog.class.getSimpleName();

    private final String mUrl;

    protected WebView mWebView;

    public TermContentDialog(Activity context, String url) {
        super(context);
        mUrl = url;
    }

    @Override
    protected int getLayoutId() {
        return ResUtil.getLayoutId(mContext, "dialog_web_content");
    }

    @Override
    protected void initView() {
        mWebView = ResUtil.getViewByRootView(rootView, mContext, "wv_web_content");
        View close = ResUtil.getViewByRootView(rootView, mContext, "tv_web_close");
        close.setOnClickListener(v -> dismiss());

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Links open inside the dialog rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        LogUtil.iT(TAG, "url:" + mUrl);
        // A null or empty URL leaves the web view blank instead of loading anything.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public void onBackPressed() {
        // mWebView is null until initView runs, so a back press before then closes the dialog
        // directly.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            dismiss();
        }
    }
}
