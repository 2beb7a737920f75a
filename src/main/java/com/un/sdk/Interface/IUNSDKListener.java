/*
 * Callbacks that receive each diagnostic operation's outcome as one result string.
 */
package com.un.sdk.Interface;

public interface IUNSDKListener {

    void onNetworkInfoResult(String result);

    void onNetworkCheckResult(String result);

    void onTraceRouteResult(String result);

    void onPingResult(String result);
}
