/*
 * Declares the storage operations for queued analytics events: add, read all or the first N,
 * count, and delete all, the first N, or aged rows.
 */
package com.aq.sdk.base.analytics.database;

import com.aq.sdk.base.analytics.model.EventDbInfo;

import org.json.JSONArray;

public interface DbEventBeanDao {
    
    void addEvent(EventDbInfo eventInfo);

    JSONArray findAllEvents();

    int findEventCounts();

    int findEventCountsByTime();

    JSONArray findEventsByCounts(int count);

    void delAllEvents();

    void delEventByCounts(int count);

    int delOldTimeEvent();

}
