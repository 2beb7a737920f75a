/*
 * Empty base that app-event plugins extend to implement IPluginAppEvents.
 */
package com.aq.sdk.adapter;

import com.aq.sdk.itfaces.IPluginAppEvents;

public abstract class BasePluginAppEventsAdapter implements IPluginAppEvents {
}
