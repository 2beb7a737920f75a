/*
 * Receives WebActivityManager's notifications when its web dialog opens or closes.
 */
package com.aq.sdk.base.webactivities.callback;

public interface IWebActivityCallBack {

    void onOpenAct();

    void onCloseAct();
}
