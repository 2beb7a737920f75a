// Stand-in for the Aliyun SLS Android SDK entry point: applies the app's configuration; uploads nothing.
package com.aliyun.sls.android.core;

import android.content.Context;

import com.aliyun.sls.android.core.configuration.Configuration;
import com.aliyun.sls.android.core.configuration.Credentials;

public class SLSAndroid {

    private static Credentials credentials;
    private static Configuration configuration;

    /**
     * Lets the app fill a new configuration and keeps it with the credentials; a later call
     * replaces both.
     */
    public static void initialize(Context context, Credentials credentials, OptionConfiguration optionConfiguration) {
        // Enabled features are not started here, unlike the real SDK, which starts them, such as
        // network diagnosis, at initialize.
        Configuration config = new Configuration();
        if (optionConfiguration != null) {
            optionConfiguration.onConfiguration(config);
        }
        SLSAndroid.credentials = credentials;
        SLSAndroid.configuration = config;
    }

    public interface OptionConfiguration {
        void onConfiguration(Configuration configuration);
    }
}
