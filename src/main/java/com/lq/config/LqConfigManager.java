/*
 * Copies the diagnosis credentials from LqConfig into the Aliyun SLS Credentials object and
 * initializes SLSAndroid with an option callback. That callback turns on network diagnosis and
 * attaches one static UserInfo. updateUser merges the caller's user fields into that shared
 * UserInfo and sends the user id to NetworkDiagnosis as an extension.
 */
package com.lq.config;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.sls.android.core.SLSAndroid;
import com.aliyun.sls.android.core.configuration.Configuration;
import com.aliyun.sls.android.core.configuration.Credentials;
import com.aliyun.sls.android.core.configuration.UserInfo;
import com.aliyun.sls.android.network_diagnosis.NetworkDiagnosis;
import com.lq.model.LqConfig;
import com.lq.model.LqUserInfo;

import java.util.HashMap;

public class LqConfigManager {

    /**
     * This single instance is filled by updateUser and handed to the SDK configuration by the
     * option callback below.
     */
    private static UserInfo info = new UserInfo();
    private static SLSAndroid.OptionConfiguration optionConfiguration = new SLSAndroid.OptionConfiguration() {
        @Override
        public void onConfiguration(Configuration config) {
            config.enableNetworkDiagnosis = true;
            config.userInfo = info;
        }
    };

    public static void initConfig(Context context, LqConfig lqConfig,LqUserInfo userInfo) {
        Credentials credentials = new Credentials();
        Credentials.NetworkDiagnosisCredentials diagnosisCredentials = credentials.getNetworkDiagnosisCredentials();
        diagnosisCredentials.secretKey =  lqConfig.secretKey;
        diagnosisCredentials.endpoint = lqConfig.endpoint;
        diagnosisCredentials.project = lqConfig.project;
        diagnosisCredentials.accessKeyId = lqConfig.accessKeyId;
        diagnosisCredentials.accessKeySecret = lqConfig.accessKeySecret;
        diagnosisCredentials.securityToken = lqConfig.securityToken;
        // The user fields are merged into info before initialize runs.
        updateUser(userInfo);
        SLSAndroid.initialize(context, credentials, optionConfiguration);
        SLSAndroid.initialize(context, credentials, optionConfiguration);
    }

    public static void updateUser(LqUserInfo userInfo) {
        // Empty or null values are skipped, so a later update without a user id or channel keeps
        // the earlier value.
        if (!TextUtils.isEmpty(userInfo.userId)) {
            info.uid = userInfo.userId;
        }
        if (!TextUtils.isEmpty(userInfo.channel)) {
            info.channel = userInfo.channel;
        }
        if (userInfo.extraDict!=null&&!userInfo.extraDict.isEmpty()) {
            // Entries with null values are dropped. Keys and values are stored via toString, so
            // for example an Integer 3 becomes "3".
            for (Object key : userInfo.extraDict.keySet()) {
                Object o = userInfo.extraDict.get(key);
                if (o != null) {
                    info.addExt(key.toString(), o.toString());
                }
            }
        }


        // Unlike uid, this sends userInfo.userId even when it is null or empty.
        NetworkDiagnosis.getInstance().updateExtensions(new HashMap<String, String>() {{
            put("userId", userInfo.userId);
        }});
    }

    public static UserInfo getInfo() {
        return info;
    }
}
