/*
 * Gets deeplink info as a string; AQClient forwards the SDK's deeplink events here.
 */
package com.a.q.aq.interfaces;

public interface IDeeplinkListener {

    void deeplinkContinueUserActivity(String deeplinkInfo);

}
