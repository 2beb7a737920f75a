package com.aq.sdk.base.utils.toast.config;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * desc   : 吐司样式接口
 */
public interface IToastStyle<V extends View> {

    /**
     * 通过 Context 对象创建 Toast 的布局对象
     */
    V createView(Context context);

    /**
     * 获取 Toast 重心
     */
    default int getGravity() {
        // Centre gravity is the default; styles override this only to place the toast elsewhere.
        return Gravity.CENTER;
    }

    /**
     * 获取 Toast 水平偏移
     */
    default int getHorizontalOffset() {
        // Offsets are in pixels relative to the gravity anchor; zero keeps the toast exactly at
        // it.
        return 0;
    }

    /**
     * 获取 Toast 垂直偏移
     */
    default int getVerticalOffset() {
        return 0;
    }

    /**
     * 获取 Toast 水平间距比例
     */
    default float getHorizontalMargin() {
        // Margins are fractions of the screen size, so zero means no extra spacing.
        return 0;
    }

    /**
     * 获取 Toast 垂直间距比例
     */
    default float getVerticalMargin() {
        return 0;
    }
}
