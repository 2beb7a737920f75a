/*
 * Plain holder of public role, server, category, source-area and activity id fields.
 */
package com.aq.sdk.model;

public class WebActivitiesInfo {

    public String roleId;

    public String category;

    public String serverId;

    public String fromArea;

    public String activityId;


}
