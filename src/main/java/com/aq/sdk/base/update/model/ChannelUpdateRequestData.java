/*
 * Public-field holder for the package name, device model and Android version sent in a channel
 * update request.
 */
package com.aq.sdk.base.update.model;

public class ChannelUpdateRequestData {
    public String packageName;
    public String model;
    public String androidVersion;
}
