// Stand-in for the AppsFlyer SDK's AFLogger (its log levels).
package com.appsflyer;

public class AFLogger {
    public enum LogLevel {
        /**
         * Only VERBOSE exists here, while the AppsFlyer SDK's enum also has NONE, ERROR, WARNING,
         * INFO and DEBUG.
         */
        VERBOSE
    }
}
