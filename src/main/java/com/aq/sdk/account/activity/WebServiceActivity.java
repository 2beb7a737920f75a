/*
 * Shows the customer service page in a WebView and lets that page pick images from the device.
 * setWebView configures the view, installs an error client and a chrome client, then loads the URL
 * from AccountUrl. The "webService" bridge, whose pageClose finishes the screen, is added only
 * when that URL is loaded. When the page asks for a file, the chrome client keeps the WebView's
 * callback and starts an image chooser. Older openFileChooser hooks supply a single-Uri callback,
 * and onShowFileChooser supplies a Uri-array callback. onActivityResult delivers the picked image
 * to whichever callback is pending and clears it. Back steps through web history before leaving
 * the screen.
 */
package com.aq.sdk.account.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aq.sdk.account.constants.AccountConstants;
import com.aq.sdk.account.network.AccountUrl;
import com.aq.sdk.account.utils.AccountUtil;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.DeviceUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

/**
 * @description 客服界面
 */

public class WebServiceActivity extends Activity {

    private static final String TAG = WebServiceActivity.class.getSimpleName();

    private WebView mWvService;
    /**
     * Pending callback from the openFileChooser overloads, expecting one Uri. It is set to null
     * once a value has been delivered.
     */
    private ValueCallback<Uri> mValueCallback;
    /**
     * Pending callback from onShowFileChooser, expecting a Uri array. onActivityResultAboveL sets
     * it to null after delivering a value.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutId(this, "activity_web_service"));
        mWvService = findViewById(ResUtil.getViewId(this, "wv_service"));
        setWebView(mWvService);
    }

    private void setWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Lollipop-only settings: third-party cookies are accepted, drawing is done in software,
        // and mixed HTTP content is never allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebChromeClient(mWebChromeClient);
        webView.setWebViewClient(mWebViewClient);
        // Both clients are already installed at this point. Without a network, the error page is
        // shown and the method returns before the cache is cleared or anything is loaded.
        if (!DeviceUtil.isNetWorkAvailable(this)) {
            onError();
            return;
        }
        // Clears the cache and history before loading, and the cache mode above skips the cache
        // for this page as well.
        webView.clearCache(true);
        webView.clearHistory();
        String serviceUrl = getServiceUrl(this);
        LogUtil.iT(TAG, "serviceUrl:" + serviceUrl);
        // An empty URL is only logged: nothing loads and the bridge is never added.
        if (TextUtils.isEmpty(serviceUrl)) {
            LogUtil.iT(TAG, "客服链接为空:");
        } else {
            webView.loadUrl(serviceUrl);
            // Page script can call pageClose through the name "webService".
            webView.addJavascriptInterface(new AndroidToJs(), "webService");/*用于JS与android交互*/
        }
    }

    /**
     * 错误链接处理
     */
    private void onError() {
        String errorMessage = AccountUtil.getWebViewLoadFailStr(this);
        mWvService.loadDataWithBaseURL(null, errorMessage,
                "text/html", "utf-8", null);
        CommonUtils.centerToast(this, ResUtil.getStringValue(this, "base_net_tips_text"));
        // After the delay chosen by AccountUtil.postDelayed, the screen finishes by itself.
        AccountUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtil.iT(TAG, "onReceivedError view:"
                    + view + ",errorCode:" + errorCode + ",description:" + description + "，failingUrl：" + failingUrl);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onError();
                }
            });
        }
    };

    WebChromeClient mWebChromeClient = new WebChromeClient() {
        // These openFileChooser overloads carry no @Override; each stores a single-Uri callback
        // that onActivityResult answers.
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            mValueCallback = valueCallback;
            LogUtil.iT(TAG, "openFileChooser,valueCallback:" + valueCallback);
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback valueCallback,
                                    String acceptType) {
            mValueCallback = valueCallback;
            LogUtil.iT(TAG, "openFileChooser,valueCallback:" + valueCallback + ",acceptType:" + acceptType);
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mValueCallback = valueCallback;
            LogUtil.iT(TAG, "openFileChooser,valueCallback:" + valueCallback + ",acceptType:" + acceptType + ",capture:" + capture);
            openImageChooserActivity();
        }

        // Returning true tells the WebView that filePathCallback will be answered. It is answered
        // in onActivityResultAboveL, even with null on a cancel.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            mFilePathCallback = filePathCallback;
            LogUtil.iT(TAG, "onShowFileChooser,fileChooserParams:" + fileChooserParams + ",filePathCallback:" + filePathCallback);
            openImageChooserActivity();
            return true;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        LogUtil.iT(TAG, "requestCode:" + requestCode + ",resultCode:" + resultCode + ",data:" + intent);
        // Only the request code used by openImageChooserActivity is handled; other results are
        // ignored.
        if (requestCode == AccountConstants.FILE_CHOOSER_RESULT_CODE) {
            // When neither callback is pending, there is nothing to answer.
            if (mValueCallback == null && mFilePathCallback == null) {
                return;
            }
            // A cancelled pick or a missing intent gives a null Uri for the single-Uri callback.
            Uri result = intent == null || resultCode != RESULT_OK ?
                    null : intent.getData();
            // The array callback takes priority. If both callbacks are pending, the single-Uri one
            // stays set and gets no answer in this call.
            if (mFilePathCallback != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mValueCallback != null) {
                mValueCallback.onReceiveValue(result);
                mValueCallback = null;
            }
        }
    }

    private String getServiceUrl(Activity activity) {
        return AccountUrl.getServiceUrl(activity);
    }

    class AndroidToJs {
        @JavascriptInterface
        public void pageClose() {
            LogUtil.iT(TAG, "pageClose:");
            finish();
        }
    }

    /**
     * Multiple picks arrive as ClipData and fill the array first. A non-null data string then
     * replaces the array with a single entry. For example, a clip with 2 items plus a data string
     * yields an array of 1. A cancel or a null intent delivers null. The callback is cleared
     * afterwards, so the next chooser request can store a fresh one.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        LogUtil.iT(TAG, "requestCode:" + requestCode + ",resultCode:" + resultCode + ",intent:" + intent);
        if (requestCode != AccountConstants.FILE_CHOOSER_RESULT_CODE || mFilePathCallback == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        mFilePathCallback.onReceiveValue(results);
        mFilePathCallback = null;
    }

    /**
     * Asks for any openable image through a system chooser. The pick comes back to
     * onActivityResult under FILE_CHOOSER_RESULT_CODE.
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), AccountConstants.FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    public void onBackPressed() {
        // Back pages through the WebView's history first and closes the screen only when there is
        // no page to go back to.
        if (mWvService != null && mWvService.canGoBack()) {
            mWvService.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The intent carries no extras, because the page address is read from AccountUrl inside
     * setWebView.
     */
    public static void open(Activity activity) {
        Intent intent = new Intent(activity, WebServiceActivity.class);
        activity.startActivity(intent);
    }
}
