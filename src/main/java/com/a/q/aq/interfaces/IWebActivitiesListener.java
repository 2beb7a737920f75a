/*
 * Web activity page open and close events, forwarded by AQClient.operatingActivities.
 */
package com.a.q.aq.interfaces;

public interface IWebActivitiesListener {

    void onOpenAct();

    void onCloseAct();
}
