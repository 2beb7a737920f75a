/*
 * Callback with a single result and no arguments; TermsDialog invokes it when its confirm button
 * is clicked.
 */
package com.aq.sdk.base.interfaces;

public interface ICommonOneResultCallBack {
    void onResult();
}
