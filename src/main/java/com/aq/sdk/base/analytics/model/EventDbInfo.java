/*
 * One stored event row: session id, its index, time, and payload.
 */
package com.aq.sdk.base.analytics.model;

/**
 * @desc : 事件的信息
 */
public class EventDbInfo {

    public String id;

    public String sid;
    public int sidIndex;

    public long occurTime;

    public String eventData;
}
