/*
 * Converts between dp and pixels by passing both calls straight to CommonUtils, so rounding and
 * density handling come from there.
 */
package com.aq.sdk.base.utils;

import android.content.Context;

/**
 * dp 与 px 转换
 */
public class DensityUtil {

    public static int dip2px(Context context, float dipValue) {
        return CommonUtils.dip2px(context, dipValue);
    }

    public static int px2dip(Context context, float pxValue) {
        return CommonUtils.px2dip(context, pxValue);
    }
}
