/*
 * Exit flow callbacks: onFinish, onCancel and showExit, each without arguments.
 */
package com.aq.sdk.callback;

public interface IExitAppCallBack {
    void onFinish();

    void onCancel();

    void showExit();
}
