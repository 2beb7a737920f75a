// Stand-in for the Aliyun SLS network diagnosis interface.
package com.aliyun.sls.android.network_diagnosis;

import java.util.Map;

public interface INetworkDiagnosis {

    void ping(String domain, Callback callback);

    void tcpPing(String domain, int port, Callback callback);

    void http(String url, Callback callback);

    void mtr(String domain, Callback callback);

    void updateExtensions(Map<String, String> extensions);

    enum Type {
        PING, TCPPING, HTTP, MTR
    }

    interface Callback {
        /**
         * @param content the probe result as a JSON object text
         */
        void onComplete(Type type, String content);
    }
}
