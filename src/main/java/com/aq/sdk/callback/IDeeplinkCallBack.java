/*
 * A single callback that receives the deeplink as a plain string.
 */
package com.aq.sdk.callback;

public interface IDeeplinkCallBack {
    /**
     * 获取deeplink分享链接
     */
    void deeplinkContinueUserActivity(String deeplink);

}
