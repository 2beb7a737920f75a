/*
 * Top-level init response: agreement URLs keyed by name, service status, feature switches, update
 * settings, login types, network-detection settings, a track encryption mode and ad settings.
 */
package com.aq.sdk.base.init.model;

import java.util.List;
import java.util.Map;

public class InitResponseData {
    public Map<String, String> agreementUrl;
    public ServiceStatus serviceStatus;
    public FunctionConfig switchMap;
    public ForceUpdateConfig forceUpdateConfig;
    public List<LoginType> loginTypeList;
    public NetDetectConfig netDetect;
    public int trackEncryptWay;
    public AdData advertisementConfig;
}
