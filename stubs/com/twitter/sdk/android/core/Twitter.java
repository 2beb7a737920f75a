// Stand-in for Twitter Kit's Twitter: holds the configuration the kit was started with.
package com.twitter.sdk.android.core;

public final class Twitter {
    private static volatile Twitter instance;

    private final TwitterConfig config;

    private Twitter(TwitterConfig config) {
        this.config = config;
    }

    public static void initialize(TwitterConfig config) {
        instance = new Twitter(config);
    }

    /**
     * Logs through the configured logger when debug is on.
     */
    public static void log(String tag, String text) {
        Twitter twitter = instance;
        if (twitter == null) {
            throw new IllegalStateException("Must initialize Twitter before using it");
        }
        if (twitter.config.debug && twitter.config.logger != null) {
            twitter.config.logger.d(tag, text);
        }
    }
}
