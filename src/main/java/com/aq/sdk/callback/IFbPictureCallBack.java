/*
 * Picture data arrives as a JSONObject; a failure passes the raw response string.
 */
package com.aq.sdk.callback;

import org.json.JSONObject;

/**
 * 获取fb头像回调
 */
public interface IFbPictureCallBack {
    void fbPictureSuccess(JSONObject jsonObject);

    void fbPictureFail(String response);
}
