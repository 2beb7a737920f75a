/*
 * Empty abstract base for channel user-verify requests; it declares no members.
 */
package com.aq.sdk.base.model;

public abstract class BaseChannelUserVerifyRequestData {

}
