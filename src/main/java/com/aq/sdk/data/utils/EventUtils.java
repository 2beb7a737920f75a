/*
 * Empty public class with no members, state or behavior.
 */
package com.aq.sdk.data.utils;

public class EventUtils {
}
