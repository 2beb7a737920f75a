/*
 * Distinguishes the SECURITY and MORE kinds of account center item.
 */
package com.aq.sdk.account.constants;

public enum CenterItemType {
    SECURITY,
    MORE
}
