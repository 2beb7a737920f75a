// Stand-in for the Facebook SDK's LoggingBehavior.
package com.facebook;

public enum LoggingBehavior {
    /**
     * Only INCLUDE_ACCESS_TOKENS exists here, while the Facebook SDK's enum has many more
     * behaviours, such as REQUESTS and APP_EVENTS.
     */
    INCLUDE_ACCESS_TOKENS
}
