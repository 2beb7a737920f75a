// Stand-in for Twitter Kit's TwitterConfig.
package com.twitter.sdk.android.core;

import android.content.Context;

public class TwitterConfig {
    final Logger logger;
    final TwitterAuthConfig twitterAuthConfig;
    final boolean debug;

    TwitterConfig(Logger logger, TwitterAuthConfig twitterAuthConfig, boolean debug) {
        this.logger = logger;
        this.twitterAuthConfig = twitterAuthConfig;
        this.debug = debug;
    }

    public static class Builder {
        private Logger logger;
        private TwitterAuthConfig twitterAuthConfig;
        private boolean debug;

        /**
         * The context is ignored, unlike Twitter Kit's builder, which throws an
         * IllegalArgumentException on a null context.
         */
        public Builder(Context context) {
        }

        public Builder logger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            this.twitterAuthConfig = authConfig;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(logger, twitterAuthConfig, debug);
        }
    }
}
