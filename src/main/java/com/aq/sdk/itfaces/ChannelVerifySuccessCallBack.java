/*
 * Receives a channel user verification outcome: failure arrives wrapped in a ResponseResult,
 * success as bare data.
 */
package com.aq.sdk.itfaces;

import com.aq.sdk.base.model.ChannelUserVerifyResponseData;
import com.aq.sdk.base.model.ResponseResult;

public interface ChannelVerifySuccessCallBack {


    default void onLoginChannelFail(ResponseResult<ChannelUserVerifyResponseData> response){

    }
    void onLoginChannelSuccess(ChannelUserVerifyResponseData response);

}
