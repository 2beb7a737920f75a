/*
 * Holder for ping and monitoring settings. Counts, timeouts and intervals are kept as Strings, so
 * any code that uses them as numbers has to parse them first.
 */
package com.aq.sdk.base.init.model;

public class NetMonitorConfigs {

    public String targetIps;
    public String pingTimes;
    public String pingTimeout;
    public String pingTimeInterval;
    public String maxCount;
    public boolean monitoringSwitch;
    public String monitoringTargetIp;
    public String monitoringInterval;
    public String monitoringProject;
    public String monitoringLogstore;
    public String monitoringHost;


    @Override
    public String toString() {
        // Includes all eleven fields under the label Net, but prints monitoringHost before
        // monitoringProject and monitoringLogstore, which is not the order they are declared in.
        return "Net [targetIps=" + targetIps + ", pingTimes=" + pingTimes
                + ", pingTimeout=" + pingTimeout + ", pingTimeInterval="
                + pingTimeInterval + ", maxCount=" + maxCount
                + ", monitoringSwitch=" + monitoringSwitch
                + ", monitoringTargetIp=" + monitoringTargetIp
                + ", monitoringInterval=" + monitoringInterval
                + ", monitoringHost=" + monitoringHost
                + ", monitoringProject=" + monitoringProject
                + ", monitoringLogstore=" + monitoringLogstore +
                "]";
    }

}
