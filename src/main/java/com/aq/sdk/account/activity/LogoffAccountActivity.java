/*
 * Shows the account deletion page in a WebView. The page address is built from the user id and
 * token that open passes in, and the result is reported through a callback held in a static field.
 * onCreate configures the WebView, exposes a JavaScript bridge named "logoff" and loads the page
 * unless the network is down or the URL is empty. The page calls deleteSuc after a deletion
 * request succeeds and logoffClose when it wants to leave. Closing after a success tells
 * AccountManager the user is logged out; any other close notifies the stored callback. Load errors
 * and a missing network show an error page and a toast, then close the screen after a delay.
 */
package com.aq.sdk.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aq.sdk.account.callback.LogoffCallback;
import com.aq.sdk.account.internal.AccountManager;
import com.aq.sdk.account.network.AccountUrl;
import com.aq.sdk.account.utils.AccountUtil;
import com.aq.sdk.account.widget.AccountBaseWebView;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.DeviceUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

public class LogoffAccountActivity extends Activity {

    private static final String TAG = LogoffAccountActivity.class.getSimpleName();
    /**
     * WebView hosting the deletion page; it is the target of both the error page and back
     * navigation.
     */
    private AccountBaseWebView mWebLogoffAccount;
    /**
     * Extra key shared by open, which writes it, and getLogoffUrl, which reads it back.
     */
    private static final String USER_ID = "userId";
    private static final String TOKEN = "token";
    /**
     * Static so that open can store the callback before this Activity exists. Every instance
     * shares it, and a later open call replaces it.
     */
    private static LogoffCallback mLogoffCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutId(this, "activity_logoff_account"));
        mWebLogoffAccount = findViewById(ResUtil.getViewId(this, "web_logoff_account"));
        String logoffUrl = getLogoffUrl(getIntent());
        LogUtil.iT(TAG, "logoffUrl:" + logoffUrl);
        WebSettings webSettings = mWebLogoffAccount.getSettings();
        // These calls exist only from Lollipop onward: third-party cookies are accepted, mixed
        // HTTP content is never allowed, and the view is drawn in software.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebLogoffAccount, true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            mWebLogoffAccount.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Exposes LogoffAccountAndroidToJs to page script under the name "logoff". It is
        // registered before any page loads.
        mWebLogoffAccount.addJavascriptInterface(new LogoffAccountAndroidToJs(), "logoff");
        // Without a network, the error page is shown and the method returns before anything is
        // loaded.
        if (!DeviceUtil.isNetWorkAvailable(this)) {
            onError();
            return;
        }
        // An empty URL is only logged, so the screen stays blank until the user presses back.
        if (TextUtils.isEmpty(logoffUrl)) {
            LogUtil.iT(TAG, "注销链接为空:");
        } else {
            mWebLogoffAccount.loadUrl(logoffUrl);
            // The client is installed only on this branch, right after loadUrl is called, and it
            // routes load errors to onError.
            mWebLogoffAccount.setWebViewClient(mWebViewClient);
        }
    }

    /**
     * 注销链接错误处理
     */
    private void onError() {
        // The error HTML comes from AccountUtil and is loaded with a null base URL and history
        // URL.
        String errorMessage = AccountUtil.getWebViewLoadFailStr(this);
        mWebLogoffAccount.loadDataWithBaseURL(null, errorMessage,
                "text/html", "utf-8", null);
        CommonUtils.centerToast(this, ResUtil.getStringValue(this, "base_net_tips_text"));
        // After the delay chosen by AccountUtil.postDelayed, the callback is told the screen
        // closed without a deletion, and then the Activity finishes.
        AccountUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                logoffClose();
                finish();
            }
        });
    }

    /**
     * With a null intent both values stay empty strings. An intent missing an extra yields null
     * from getStringExtra, and that null is passed on to AccountUrl.getLogoffUrl as it is.
     */
    public String getLogoffUrl(Intent intent) {
        String userId = "";
        String token = "";
        if (null != intent) {
            userId = intent.getStringExtra(USER_ID);
            token = intent.getStringExtra(TOKEN);
        }
        return AccountUrl.getLogoffUrl(this, userId, token);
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

    public static void open(Activity activity, String openId, String token, LogoffCallback logoffCallback) {
        Intent intent = new Intent(activity, LogoffAccountActivity.class);
        // The callback is stored before the Activity starts, so it is already in place when the
        // page can report back.
        mLogoffCallback = logoffCallback;
        intent.putExtra(USER_ID, openId);
        intent.putExtra(TOKEN, token);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        LogUtil.iT(TAG, "onBackPressed");
        // Back first steps through the page's own history. Only when there is nothing left does it
        // notify the callback and close the screen.
        if (mWebLogoffAccount != null) {
            LogUtil.iT(TAG, "onBackPressed1" + mWebLogoffAccount.canGoBack());
            if (mWebLogoffAccount.canGoBack()) {
                mWebLogoffAccount.goBack();
                return;
            }
        }
        logoffClose();
        LogUtil.iT(TAG, "onBackPressed2");
        super.onBackPressed();
    }

    /**
     * 通知注销界面关闭回调
     */
    private void logoffClose() {
        if (mLogoffCallback != null) {
            mLogoffCallback.logoffClose();
        }
    }

    /**
     * Page script calls these bridge methods on a WebView background thread. Each one therefore
     * posts its work to the UI thread, and mLogoffStatus is read and written only there.
     */
    class LogoffAccountAndroidToJs {
        /**
         * Becomes true after deleteSuc and is reset to false when the screen is closed following
         * that success.
         */
        private boolean mLogoffStatus = false;

        /*注销账号成功 ,进入审核期*/
        @JavascriptInterface
        public void deleteSuc() {
            LogUtil.iT(TAG, "申请注销账号成功 ,进入审核期" + "deleteSuc");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.iT(TAG, "注销成功");
                    setLogoffStatus(true);
                }
            });
        }

        @JavascriptInterface
        public void logoffClose() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.iT(TAG, "注销界面关闭 logoffClose：" + getLogoffStatus());
                    // finish only schedules the close, so the notification below still runs in
                    // this same runnable.
                    finish();
                    // After a successful request, the flag is cleared and AccountManager.onLogout
                    // runs. Otherwise the Activity's own logoffClose is called, qualified with the
                    // outer this so it does not call this bridge method of the same name.
                    if (getLogoffStatus()) {
                        setLogoffStatus(false);
                        AccountManager.getInstance().onLogout();
                    } else {
                        LogoffAccountActivity.this.logoffClose();
                    }
                }
            });
        }

        private boolean getLogoffStatus() {
            return mLogoffStatus;
        }

        private void setLogoffStatus(boolean logoffStatus) {
            mLogoffStatus = logoffStatus;
        }
    }
}
