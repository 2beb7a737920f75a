/*
 * Static helpers for the network-check screens: an orientation test, dp/px conversion with
 * rounding, logging under the "test" tag, a double-click guard that shares state across calls, and
 * clipboard copy.
 */
package com.lq;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

public class NetCheckUtil {

    private static long lastClickTime;

    public static boolean isLandscape(Context context) {
        int ori = context.getResources().getConfiguration().orientation;
        // an orientation that is neither landscape nor portrait counts as landscape
        if (ori != Configuration.ORIENTATION_LANDSCAPE && ori!= Configuration.ORIENTATION_PORTRAIT)
            return true;
        return ori== Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest. For example, 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28.0, which becomes 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // For example, 100 px at density 3 gives 33.33 + 0.5, which truncates to 33 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static  void iT(String TAG, Object msg){
        Log.i("test",TAG+"==============="+msg);
    }

    public static boolean isDoubleClick() {
        long temp = System.currentTimeMillis();

        long timeInterval = temp - lastClickTime;
        // A second call within 800 ms returns true and leaves lastClickTime unchanged, so the
        // window is measured from the last accepted click. The first call compares against 0 and
        // gets a huge interval, so it returns false. An interval of exactly 0 ms is also treated
        // as a normal click.
        if (0 < timeInterval && timeInterval < 800) {
            return true;
        }
        lastClickTime = temp;
        return false;
    }



    public static void copy(Context context,String content){
        if (!TextUtils.isEmpty(content)) {
            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", content);
            // 将ClipData内容放到系统剪贴板里。
            cmb.setPrimaryClip(mClipData);
        }

    }


}
