/*
 * Callback that UpdateApi calls only when it shows no update dialog.
 */
package com.aq.sdk.base.update.callback;

public interface UpdateCallback {

    /**
     * 无更新操作执行 接口
     */
    void onContinue();
}
