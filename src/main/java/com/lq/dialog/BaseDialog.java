/*
 * Base for the SDK's full-screen, non-cancelable dialogs. The constructor applies a style found by
 * name. onCreate then runs a fixed order: hide the system bars, block cancelling, inflate the
 * subclass layout into rootView, set it as content, call setSize, then initView. Subclasses supply
 * getLayoutId and initView and may override setSize. The system-UI listener re-hides the bars
 * whenever they reappear.
 */
package com.lq.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.twitter.sdk.android.core.UniRUtil;

public abstract class BaseDialog extends Dialog {

    /**
     * The owning activity, used for inflation, resource lookups and UI-thread posting in
     * subclasses.
     */
    protected Activity mContext;

    /**
     * Stays null until onCreate inflates the layout.
     */
    protected View rootView;

    public BaseDialog(Activity context) {
        // Theme is looked up by name at run time; a missing style yields whatever id UniRUtil
        // returns for an unknown name.
        super(context, UniRUtil.getStyleId(context, "net_sdk_dialog_style"));
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Window.requestFeature throws once content
        // has been added.
        hideNavigationBar();
        // Back presses and outside taps cannot close the dialog; only code calling dismiss() does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        rootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        setContentView(rootView);
        // setSize runs after setContentView so the attributes apply to the live window. initView
        // runs last so every view it looks up already exists.
        setSize();

        initView();
    }

    private void hideNavigationBar() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Consuming the system window insets stops the decor view from being padded for the
            // status and navigation bars.
            ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(), new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    return insets.consumeSystemWindowInsets();
                }
            });
        }
        // This hides the navigation bar. When user interaction brings it back, the listener below
        // reapplies the immersive flags.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Immersive sticky mode lets a swipe show the bars briefly, then hides them again
                // on its own.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        });
    }

    /**
     * 设置尺寸大全屏
     */
    protected void setFullScreen() {
        // Sizes the window to the full display size in pixels, instead of the dp-based sizing in
        // setSize.
        Window dialogWindow = getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        d.getSize(point);
        WindowManager.LayoutParams attrs = dialogWindow.getAttributes();
        attrs.width = point.x;
        attrs.height = point.y;
        dialogWindow.setAttributes(attrs);
    }

    /**
     * Does nothing by default, so the window keeps the style's size unless a subclass overrides
     * this.
     */
    protected void setSize() {
    }

    protected abstract int getLayoutId();

    protected abstract void initView();
}
