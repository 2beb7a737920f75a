package com.lq.model;

/**
 * Fields default to empty strings rather than null, so callers can read them without null checks.
 */
public class LqConfig {
    public String secretKey = "";            //  加密认证密钥
    public String endpoint = "";       //  阿里云sls endpoint
    public String project = "";             //  阿里云sls project
    public String accessKeyId = "";         // 阿里云access key id
    public String accessKeySecret = "";         // 阿里云access key secret
    public String securityToken = "";       // 阿里云 security token
}
