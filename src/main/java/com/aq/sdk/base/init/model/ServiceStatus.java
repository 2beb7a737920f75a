/*
 * Service status from init: a suspend flag and a tips string.
 */
package com.aq.sdk.base.init.model;

public class ServiceStatus {

    public boolean suspend;
    public String tips;
}
