/*
 * Application-level hook for the data module. When the proxy is created, it hands the Application
 * to UniversalDataApi. It then registers an activity callback that forwards pause, resume and
 * permission results unchanged to UniversalDataApi.
 */
package com.aq.sdk.data;

import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IActivityCallback;
import com.aq.sdk.itfaces.IApplicationListener;

public class DataApplication implements IApplicationListener {
    private static final String TAG = DataApplication.class.getSimpleName();

    @Override
    public void onProxyCreate() {
        LogUtil.iT(TAG,"onProxyCreate");
        // Passes no IApplicationOnCreateCallBack, so no completion notice is asked for.
        UniversalDataApi.getInstance().onApplicationCreate(AbSdkImpl.getInstance().getApplication(),null);
        setActivityCallBack();
    }


    private void setActivityCallBack() {
        // Each lifecycle method forwards its arguments unchanged, so DataManager sees the same
        // values the host activity received.
        AbSdkImpl.getInstance().setActivityCallback(new IActivityCallback() {

            @Override
            public void onPause() {
                UniversalDataApi.getInstance().onPause();

            }

            @Override
            public void onResume() {
                UniversalDataApi.getInstance().onResume();
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                UniversalDataApi.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);

            }
        });
    }
}
