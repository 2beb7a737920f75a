/*
 * Parameterless callback: onResult signals an outcome without carrying any data.
 */
package com.aq.sdk.itfaces;

public interface ICommonResultCallBack {

    void onResult();

}
