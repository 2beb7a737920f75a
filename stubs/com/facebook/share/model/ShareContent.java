// Stand-in for the Facebook SDK's ShareContent: the base of what a share dialog shows.
package com.facebook.share.model;

/**
 * Empty in this stub, unlike the SDK's base class, which holds the content URL and hashtag.
 */
public abstract class ShareContent {
}
