// Stand-in for the Aliyun SLS SDK configuration filled by the app at initialize.
package com.aliyun.sls.android.core.configuration;

public class Configuration {
    public boolean enableNetworkDiagnosis;
    public UserInfo userInfo;
}
