/*
 * Empty base that service plugins extend to implement IPluginService.
 */
package com.aq.sdk.adapter;

import com.aq.sdk.itfaces.IPluginService;

public abstract class BasePluginServiceAdapter implements IPluginService {
}
