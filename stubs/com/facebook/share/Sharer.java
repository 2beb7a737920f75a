// Stand-in for the Facebook SDK's Sharer and its Result.
package com.facebook.share;

public interface Sharer {
    /**
     * The outcome of a share; the stand-in posts nothing, so it carries no post.
     */
    final class Result {
    }
}
