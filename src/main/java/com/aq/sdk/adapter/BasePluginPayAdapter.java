/*
 * Empty base that payment plugins extend to implement IPluginPay.
 */
package com.aq.sdk.adapter;

import com.aq.sdk.itfaces.IPluginPay;

public abstract class BasePluginPayAdapter implements IPluginPay {
}
