/*
 * Batch container for events. The list is created on the first addData call, so it stays null
 * until then.
 */
package com.aq.sdk.base.model;

import java.util.ArrayList;
import java.util.List;

public class EventRequestDataWrapper {
    public List<EventRequestData> list;

    public void addData(EventRequestData data) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(data);
    }
}
