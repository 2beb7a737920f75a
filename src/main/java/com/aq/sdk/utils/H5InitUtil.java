/*
 * Runs SDK startup as a chain: initialization data is fetched first, then an update check, and
 * only when the update check continues is the stored result callback fired. If initialization asks
 * to exit, the game is killed instead.
 */
package com.aq.sdk.utils;

import android.app.Activity;

import com.aq.sdk.base.init.InitManager;
import com.aq.sdk.base.init.interfaces.IInitDataCallBack;
import com.aq.sdk.base.init.model.InitResponseData;
import com.aq.sdk.base.update.UpdateApi;
import com.aq.sdk.base.update.callback.UpdateCallback;
import com.aq.sdk.itfaces.ICommonResultCallBack;

public class H5InitUtil {

    private static final String TAG = H5InitUtil.class.getSimpleName();

    private ICommonResultCallBack commonResultCallBack;

    public final static int READ_PHONE_STATE = 3;

    private static H5InitUtil instance;

    public static H5InitUtil getInstance(){
        if(instance==null){
            instance = new H5InitUtil();
        }
        return instance;
    }

    /**
     * Stores the callback before starting, because the asynchronous chain reads it later; calling
     * again replaces it.
     */
    public void init(Activity context, ICommonResultCallBack commonResultCallBack){
        this.commonResultCallBack = commonResultCallBack;
        initData(context);
    }

    private void initData(final Activity context) {

        InitManager.getInstance().initData(context, new IInitDataCallBack() {
            @Override
            public void onSuccess(InitResponseData initResponseData) {
                checkUpdate(context);
            }

            @Override
            public void onExit() {
                AbCommonUtil.killGame();
            }
        });

    }

    private void checkUpdate(Activity context){
        UpdateApi.getInstance().checkUpdateWhenInit(context, new UpdateCallback()  {
            @Override
            public void onContinue() {
                // A null callback is allowed; the chain then ends without notifying anyone.
                if(commonResultCallBack!=null){
                    commonResultCallBack.onResult();
                }
            }
        });
    }

}
