/*
 * Empty base that share plugins extend to implement IPluginShare.
 */
package com.aq.sdk.adapter;

import com.aq.sdk.itfaces.IPluginShare;

public abstract class BasePluginShareAdapter implements IPluginShare {
}
