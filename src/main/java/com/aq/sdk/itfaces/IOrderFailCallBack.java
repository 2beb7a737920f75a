/*
 * Order failure callback; onOrderFail receives the full ResponseResult and defaults to a no-op.
 */
package com.aq.sdk.itfaces;

import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.pay.model.ThirdOrderResponseData;

public interface IOrderFailCallBack {
    default void onOrderFail(ResponseResult<ThirdOrderResponseData> responseData) {

    }
}
