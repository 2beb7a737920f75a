// Stand-in for the Aliyun SLS SDK credentials (network diagnosis part only).
package com.aliyun.sls.android.core.configuration;

public class Credentials {

    private NetworkDiagnosisCredentials networkDiagnosisCredentials;

    /**
     * The same object is returned on every call, so fields set on it stay with these credentials.
     */
    public NetworkDiagnosisCredentials getNetworkDiagnosisCredentials() {
        if (networkDiagnosisCredentials == null) {
            networkDiagnosisCredentials = new NetworkDiagnosisCredentials();
        }
        return networkDiagnosisCredentials;
    }

    public static class NetworkDiagnosisCredentials {
        public String secretKey;
        public String endpoint;
        public String project;
        public String accessKeyId;
        public String accessKeySecret;
        public String securityToken;
    }
}
