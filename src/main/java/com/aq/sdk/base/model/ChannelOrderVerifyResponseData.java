/*
 * Response type for channel order verification; it declares no fields.
 */
package com.aq.sdk.base.model;

public class ChannelOrderVerifyResponseData {
}
