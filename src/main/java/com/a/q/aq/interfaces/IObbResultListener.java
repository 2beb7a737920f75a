/*
 * Obb check callback; AQClient.checkObb calls it at once for a non-null listener.
 */
package com.a.q.aq.interfaces;

public interface IObbResultListener {

    /**
     * 检测obb文件存在成功
     */
    void onObbexist();
}
