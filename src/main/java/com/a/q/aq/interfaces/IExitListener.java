/*
 * Exit dialog callbacks; AQClient maps the SDK's onCancel onto onCancle.
 */
package com.a.q.aq.interfaces;

public interface IExitListener {

    void showExit();

    void onFinish();

    void onCancle();
}
