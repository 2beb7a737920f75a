/*
 * Callback for loading init data, with two outcomes: the parsed InitResponseData on success, or an
 * exit signal that carries no data.
 */
package com.aq.sdk.base.init.interfaces;

import com.aq.sdk.base.init.model.InitResponseData;

public interface IInitDataCallBack {
    void onSuccess(InitResponseData data);

    void onExit();
}
