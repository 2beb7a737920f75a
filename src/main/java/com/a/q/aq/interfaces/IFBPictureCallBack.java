/*
 * Picture callback: a JSONObject on success and a message string on failure.
 */
package com.a.q.aq.interfaces;

import org.json.JSONObject;

public interface IFBPictureCallBack {

     void  fbPictureSuccess(JSONObject jsonObject);

     void fbPictureFail(String msg);

}
