/*
 * Holder for network-detection settings: an access key pair, endpoint, project, hosts and a secret
 * key, all kept as strings.
 */
package com.aq.sdk.base.init.model;

public class NetDetectConfig {
    public String accessKeyId;
    public String accessKeySecret;
    public String endpoint;
    public String project;
    public String hosts;
    public String secretKey;
}
