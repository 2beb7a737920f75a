/*
 * Bridges the game to the underlying mixed SDK through one lazily created AQSDK object.
 * Application lifecycle calls go to AbSdkImpl; activity lifecycle, exit, player finder, picture
 * and ID queries go to AbMixSdk. init stores the activity and registers mISdkBaseCallBack, whose
 * init, logout and bind events are fanned out to every registered IAQSDKListener in registration
 * order. Login and pay results enter through the public onLoginResult and onPayResult methods and
 * reach listeners the same way. Init results go only to the listeners present when the callback
 * fires, so listeners should be registered with setSDKListener before init.
 */
package com.a.q.aq.plugins;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.a.q.aq.domain.AQInitResult;
import com.a.q.aq.domain.AQLoginResult;
import com.a.q.aq.domain.AQPayResult;
import com.a.q.aq.interfaces.IAQSDKListener;
import com.a.q.aq.interfaces.IExitListener;
import com.a.q.aq.interfaces.IFBPictureCallBack;
import com.a.q.aq.interfaces.PlayerFinderCallBack;
import com.a.q.aq.utils.AQLogUtil;
import com.a.q.aq.utils.DataBeanUtil;
import com.aq.sdk.AbMixSdk;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.callback.IExitAppCallBack;
import com.aq.sdk.callback.IFbPictureCallBack;
import com.aq.sdk.callback.IPlayerFinderCallBack;
import com.aq.sdk.callback.ISdkBaseCallBack;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.model.ThirdAccount;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AQSDK {

    /**
     * Created on the first getInstance call and kept from then on; the private constructor leaves
     * getInstance as the only way to obtain it.
     */
    private static AQSDK instance;
    private static String TAG = AQSDK.class.getSimpleName();
    /**
     * Every callback fan-out walks this list in insertion order. Entries are only ever added,
     * never removed, so a listener stays registered for the life of the singleton.
     */
    private List<IAQSDKListener> listeners;
    /**
     * Activity passed to init; it is null until init runs, and AQShare reads it through getContext
     * as the activity to share from.
     */
    private Activity context;
    /**
     * Built on the first successful init that has at least one listener, then reused, so all
     * listeners and any later inits receive the same object.
     */
    private AQInitResult initResult;

    private AQSDK() {
        listeners = new ArrayList<>(1);
    }

    public static AQSDK getInstance() {
        if (instance == null) {
            instance = new AQSDK();
        }
        return instance;
    }

    public void onAppCreate(Application application) {
        AbSdkImpl.getInstance().onAppCreate(application);
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        AbSdkImpl.getInstance().onAppAttachBaseContext(application, base);
    }

    public void onAppConfigurationChanged(Application application, Configuration configuration) {
        AbSdkImpl.getInstance().onAppConfigurationChanged(application, configuration);
    }

    public void onAppTerminate() {
        AbSdkImpl.getInstance().onTerminate();
    }

    public Activity getContext() {
        return context;
    }

    public int getCurrChannel() {
        return AbMixSdk.getInstance().getCurrChannel();
    }

    public int getSDKAppID() {
        return AbMixSdk.getInstance().getSdkAppId();
    }

    public int getSubSDKAppId() {
        return AbMixSdk.getInstance().getSubSdkAppId();
    }

    /**
     * Fixed at 1, unlike the other IDs, which are read from AbMixSdk.
     */
    public int getSubChannelID() {
        return 1;
    }

    public boolean isCPDebug() {
        return AbMixSdk.getInstance().isCpDebug();
    }

    /**
     * Null listeners and ones already present by equals are ignored, so registering the same
     * object twice still gives one callback per event.
     */
    public void setSDKListener(IAQSDKListener listener) {
        if (!listeners.contains(listener) && listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Stores the activity first so getContext returns it from here on; the init outcome is
     * reported through mISdkBaseCallBack rather than returned.
     */
    public void init(Activity context) {
        this.context = context;
        AbMixSdk.getInstance().init(context, mISdkBaseCallBack);
    }

    /**
     * Translates SDK events into listener calls. Success goes to initCallToCp, failure to onResult
     * with state 2 and the SDK message, and logout to onLogout. Bind results are first reduced by
     * DataBeanUtil to a single int state.
     */
    ISdkBaseCallBack mISdkBaseCallBack = new ISdkBaseCallBack() {
        @Override
        public void onInitSuccess() {
            LogUtil.iT(TAG, "onInitSuccess");
            initCallToCp();
        }

        @Override
        public void onInitFail(String msg) {
            LogUtil.iT(TAG, "onInitFail 初始化失败:" + msg);
            onResult(2, msg);
        }

        @Override
        public void onLogout() {
            LogUtil.iT(TAG, "onLogout");
            AQSDK.getInstance().onLogout();
        }

        @Override
        public void onBindResult(List<ThirdAccount> thirdAccountList) {
            LogUtil.iT(TAG, "onBindResult");
            // The int from convertToBindState is widened to long when it is passed to
            // onBindResult(long).
            int state = DataBeanUtil.convertToBindState(thirdAccountList);
            AQSDK.getInstance().onBindResult(state);
        }
    };

    /**
     * Each SDK exit event is forwarded unchanged, with onCancel mapped to the listener's onCancle
     * method. The listener is used without a null check, so it must not be null.
     */
    public void exitGame(final IExitListener exitIAPListener) {
        AbMixSdk.getInstance().exit(new IExitAppCallBack() {
            @Override
            public void showExit() {
                exitIAPListener.showExit();
            }

            @Override
            public void onFinish() {
                exitIAPListener.onFinish();
            }

            @Override
            public void onCancel() {
                exitIAPListener.onCancle();
            }
        });
    }

    public void onResult(int state, String msg) {
        for (IAQSDKListener listener : listeners) {
            listener.onResult(state, msg);
        }
    }

    /**
     * With no listener registered, the loop body never runs and initResult stays null, so nothing
     * here records that init finished.
     */
    public void initCallToCp() {
        AQLogUtil.iT(TAG, "SDK初始化完成,回调给cp： listeners.size()=" + listeners.size());
        for (IAQSDKListener listener : listeners) {
            AQLogUtil.iT(TAG, "listener=" + listener);
            if (initResult == null) {
                initResult = new AQInitResult();
            }
            listener.onInitResult(initResult);
        }
    }

    public void onLoginResult(AQLoginResult loginResult) {
        for (IAQSDKListener listener : listeners) {
            listener.onLoginResult(loginResult);
        }
    }

    public void onLogout() {
        for (IAQSDKListener listener : listeners) {
            AQLogUtil.iT(TAG, "onLogout");
            listener.onLogout();
        }
    }

    public void onPayResult(AQPayResult payResult) {
        AQLogUtil.iT(TAG, " onPayResult listeners'size == " + listeners.size());
        for (IAQSDKListener listener : listeners) {
            listener.onPayResult(payResult);
        }
    }

    /**
     * Receives the bind state from mISdkBaseCallBack and logs once per listener before notifying
     * it.
     */
    public void onBindResult(long state) {
        for (IAQSDKListener listener : listeners) {
            AQLogUtil.iT(TAG, "onBindResult");
            listener.onBindResult(state);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AQLogUtil.iT(TAG, " onActivityResult requestCode: " + requestCode + " ; resultCode: " + resultCode + " ; data:" + data);
        AbMixSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        AbMixSdk.getInstance().onBackPressed();
    }

    public void onCreate() {
        AbMixSdk.getInstance().onCreate();
    }

    public void onStart() {
        AbMixSdk.getInstance().onStart();
    }

    public void onPause() {
        AbMixSdk.getInstance().onPause();
    }

    public void onResume() {
        AbMixSdk.getInstance().onResume();
    }

    public void onNewIntent(Intent intent) {
        AbMixSdk.getInstance().onNewIntent(intent);
    }

    public void onStop() {
        AbMixSdk.getInstance().onStop();
    }

    public void onDestroy() {
        AbMixSdk.getInstance().onDestroy();
    }

    public void release() {
        AbMixSdk.getInstance().release();
    }

    public void onRestart() {
        AbMixSdk.getInstance().onRestart();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        AbMixSdk.getInstance().onConfigurationChanged(newConfig);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AbMixSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void showNetworkTestPage(Activity context) {
        AbMixSdk.getInstance().showNetworkTestPage(context);
    }

    public void showPlayerFinder(Activity context) {
        AbMixSdk.getInstance().showPlayerFinder(context);
    }

    /**
     * A null callback returns before anything reaches AbMixSdk. Otherwise each of the three SDK
     * events is relayed to the callback method of the same name.
     */
    public void setPlayerFinderCallback(PlayerFinderCallBack callback) {
        if (callback == null) {
            return;
        }

        AbMixSdk.getInstance().setPlayerFinderCallback(new IPlayerFinderCallBack() {
            @Override
            public void notFbUser() {
                callback.notFbUser();
            }

            @Override
            public void dialogClose() {
                callback.dialogClose();
            }

            @Override
            public void dialogOpenFailed() {
                callback.dialogOpenFailed();
            }
        });
    }

    /**
     * A null callback means no picture request is made at all. Otherwise the JSON data on success,
     * or the message on failure, is handed straight through.
     */
    public void getFbPicture(IFBPictureCallBack ifbPictureCallBack) {
        if (ifbPictureCallBack == null) {
            return;
        }


        AbMixSdk.getInstance().getFbPicture(new IFbPictureCallBack() {
            @Override
            public void fbPictureSuccess(JSONObject data) {
                ifbPictureCallBack.fbPictureSuccess(data);

            }

            @Override
            public void fbPictureFail(String message) {
                ifbPictureCallBack.fbPictureFail(message);
            }
        });
    }

    /**
     * The ID is read from AbMixSdk on every call; nothing is cached here.
     */
    public String getAdId(Context context) {
        return AbMixSdk.getInstance().getAdId(context);
    }

    public String getAndroidId() {
        return AbMixSdk.getInstance().getAndroidId();
    }
}
