/*
 * Shows short toasts using a global style, an optional custom layout and a gravity. init must run
 * first, because show drops every message while no Application is set, and it also drops empty
 * text. show reads the current style, layout and gravity on the calling thread and posts the view
 * building to the main looper. There the previous toast is cancelled before the new one is shown,
 * so only the latest message stays on screen.
 */
package com.aq.sdk.base.utils.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.toast.config.IToastStyle;
import com.aq.sdk.base.utils.toast.style.BlackToastStyle;

/**
 * desc   : 吐司工具类；样式、布局和重心是全局设置，show 在主线程显示
 */
public final class ToastUtils {

    private static final String TAG = ToastUtils.class.getSimpleName();
    /**
     * Bound to the main looper, so toast views are always built and shown on the UI thread,
     * whatever thread calls show.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static Application sApplication;
    private static IToastStyle<?> sStyle = new BlackToastStyle();
    /**
     * 自定义布局，0 表示使用样式创建的 View；布局中显示文字的 TextView 的 id 为 android:id/message
     */
    private static int sLayoutId;
    /**
     * Starts from the default style's gravity. setStyle resets it to the new style's gravity, and
     * setGravity overrides it.
     */
    private static int sGravity = sStyle.getGravity();
    /**
     * The toast shown last. It is read and written only inside the posted runnable, so only on the
     * main thread.
     */
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    /**
     * 设置样式，同时取消之前的自定义布局和重心
     */
    public static void setStyle(IToastStyle<?> style) {
        sStyle = style;
        sLayoutId = 0;
        sGravity = style.getGravity();
    }

    public static void setView(int layoutId) {
        sLayoutId = layoutId;
    }

    public static void setGravity(int gravity) {
        sGravity = gravity;
    }

    public static void show(final CharSequence text) {
        if (sApplication == null || TextUtils.isEmpty(text)) {
            LogUtil.iT(TAG, "toast not shown: " + text);
            return;
        }
        // Read here rather than inside the runnable, so a setStyle, setView or setGravity call
        // made after show does not change this toast.
        final IToastStyle<?> style = sStyle;
        final int layoutId = sLayoutId;
        final int gravity = sGravity;
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                View view = layoutId != 0
                        ? LayoutInflater.from(sApplication).inflate(layoutId, null)
                        : style.createView(sApplication);
                // A view that is itself a TextView takes the text directly. Otherwise the text
                // goes to the child with id android:id/message, and a layout without that child
                // shows no text.
                TextView messageView = view instanceof TextView
                        ? (TextView) view : (TextView) view.findViewById(android.R.id.message);
                if (messageView != null) {
                    messageView.setText(text);
                }
                if (sToast != null) {
                    sToast.cancel();
                }
                Toast toast = new Toast(sApplication);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(gravity, style.getHorizontalOffset(), style.getVerticalOffset());
                toast.setMargin(style.getHorizontalMargin(), style.getVerticalMargin());
                toast.show();
                sToast = toast;
            }
        });
    }
}
