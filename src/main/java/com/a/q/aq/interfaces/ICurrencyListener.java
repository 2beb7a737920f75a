/*
 * Callback that gets a currency update as a JSONObject; AQPay forwards SDK events here.
 */
package com.a.q.aq.interfaces;

import org.json.JSONObject;

public interface ICurrencyListener {

    void onCurrencySuccess(JSONObject jsonObject);
}
