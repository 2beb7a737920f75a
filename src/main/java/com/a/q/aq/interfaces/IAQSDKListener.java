/*
 * Game-side callbacks for init, login, logout, payment, bind, generic code-plus-message results
 * and auth outcomes; AQClient and AQPay report through AQSDK's matching methods.
 */
package com.a.q.aq.interfaces;

import com.a.q.aq.domain.AQInitResult;
import com.a.q.aq.domain.AQLoginResult;
import com.a.q.aq.domain.AQPayResult;

public interface IAQSDKListener {

    void onInitResult(AQInitResult aqInitResult);

    void onLoginResult(AQLoginResult aqLoginResult);

    void onLogout();

    void onPayResult(AQPayResult result);

    void onBindResult(long result);

    void onResult(int result, String errormsg);

    void onAuthResult(boolean result, int code, String stateMsg, String errorMsg);
}
