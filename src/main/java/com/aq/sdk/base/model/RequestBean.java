/*
 * Generic request envelope that pairs a payload with a RequestClient built from the context.
 * getRequestNoDeviceInfo serializes the envelope as it is. getRequest first fills the client's
 * device fields, so use it whenever those fields must be sent.
 */
package com.aq.sdk.base.model;

import android.content.Context;

import com.aq.sdk.base.utils.gson.GsonFactory;

public class RequestBean<T> {
    public T data;
    protected RequestClient client;

    public RequestBean(Context context) {
        this.client = getClientNoDeviceInfo(context);
    }

    public RequestBean(Context context, T data) {
        this.data = data;
        this.client = getClientNoDeviceInfo(context);
    }

    private RequestClient getClientNoDeviceInfo(Context context) {
        RequestClient client = new RequestClient(context);
        return client;
    }

    public String getRequestNoDeviceInfo() {
        return GsonFactory.getSingletonGson().toJson(this);
    }

    /**
     * Each call reads device info again into the same client before serializing.
     */
    public String getRequest(Context context) {
        initDeviceInfo(context);
        return getRequestNoDeviceInfo();
    }

    protected void initDeviceInfo(Context context) {
        this.client.initDeviceInfo(context);
    }
}
