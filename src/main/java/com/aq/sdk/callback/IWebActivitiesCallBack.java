/*
 * Same open/close pair as IWebActivityCallBack, declared in this callback package.
 */
package com.aq.sdk.callback;

public interface IWebActivitiesCallBack {

     void onOpenAct();

     void onCloseAct();
}
