/*
 * Base for the account module's dialogs: onCreate first sets fullscreen, no-title and
 * hidden-navigation window flags, then init inflates the subclass's named layout, runs initView
 * and sizes the window for the current orientation. Subclasses supply the layout name and initView
 * and may override the width bounds and side padding. A touch outside the focused view can hide
 * the soft keyboard, and a static timestamp shared by all dialogs lets callers drop repeated taps.
 */
package com.aq.sdk.account.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.aq.sdk.account.utils.AccountUtil;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.DensityUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

/**
 * 账号模块登录、注册、修改密码弹窗等抽象基类
 *
 */
public abstract class BaseAccountDialog extends Dialog {
    private static final String TAG = BaseAccountDialog.class.getSimpleName();
    protected Activity mContext;
    protected View rootView;
    private final int defaultMaxWidthDp = 320;
    private final int defaultMinWidthDp = 320;

    private final int defaultHeightDp = 320;

    private final int defaultHorizontalPadding = 27;

    private static long lastClickTime;

    private static final int TIME_CHECK = 500;

    protected abstract void initView();

    protected abstract String getLayoutName();

    protected int getMaxWidthDp() {
        return 320;
    }

    protected int getMinWidthDp() {
        return 320;
    }

    protected int getPaddingHorizontal() {
        return 27;
    }

    public BaseAccountDialog(Activity context) {
        super(context, ResUtil.getStyleId(context, "account_dialog_style"));
        mContext = context;

    }

    public BaseAccountDialog(Activity context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hideNavigationBar calls requestFeature, which Android allows only before content is
        // added, so it must run before init's setContentView.
        hideNavigationBar();
        init();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Only ACTION_DOWN is checked, and the event is passed on to the dialog in every case.
            if (AccountUtil.isShouldHideInput(v, event)) {
                AccountUtil.hideInputMethod(mContext, v);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public <T extends View> T getView(String name) {
        return ResUtil.getViewByRootView(rootView, mContext, name);
    }

    public int getViewId(String name) {
        return ResUtil.getViewId(mContext, name);
    }

    protected void setSize() {
        if (CommonUtils.isLandscape(mContext)) {
            setLandscape();
        } else {
            setPortraitSize();
        }
    }

    /**
     * Landscape size is fixed: width from getMaxWidthDp, height from 320 dp, with the decor
     * padding cleared.
     */
    private void setLandscape() {
        int maxWidthDp = getMaxWidthDp();
        final Point point = getPoint();
        LogUtil.iT(TAG, "point.y>> " + point.y);
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = DensityUtil.dip2px(mContext, maxWidthDp);
        p.height = DensityUtil.dip2px(mContext, defaultHeightDp);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        getWindow().setAttributes(p);
    }

    /**
     * Converts the screen width to dp, subtracts padding on both sides and clamps to the bounds.
     * With the defaults, a 360 dp screen gives 360 - 54 = 306, under 320, so width is 320 dp; 400
     * dp gives 346, over 320, so also 320 dp. Only a result inside the bounds, exactly 320 with
     * the defaults (a 374 dp screen), uses MATCH_PARENT with the padding moved onto the decor
     * view.
     */
    private void setPortraitSize() {


        int padding = getPaddingHorizontal();

        WindowManager.LayoutParams p = getWindow().getAttributes();

        p.height = DensityUtil.dip2px(mContext, defaultHeightDp);

        Point point = getPoint();

        int dip2Px = DensityUtil.px2dip(mContext, point.x);

        int px = dip2Px - (padding * 2);

        if (px > getMaxWidthDp()) {
            p.width = DensityUtil.dip2px(mContext, getMaxWidthDp());
        } else if (px < getMinWidthDp()) {
            p.width = DensityUtil.dip2px(mContext, getMinWidthDp());
        } else {
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            int pad = DensityUtil.dip2px(mContext, padding);
            getWindow().getDecorView().setPadding(pad, 0, pad, 0);
        }

        LogUtil.iT(TAG, "p.height >> " + p.height);
        LogUtil.iT(TAG, "p.width >> " + p.width);
        getWindow().setAttributes(p);
    }

    private Point getPoint() {
        // 获取屏幕宽、高用
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        d.getSize(point);
        return point;
    }

    /**
     * Sizes the window to the display's full pixel width and height, bypassing the dp bounds used
     * by setSize.
     */
    protected void setFullScreen() {
        // 获取屏幕宽、高用
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        d.getSize(point);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = point.x;
        p.height = point.y;
        getWindow().setAttributes(p);
    }

    /**
     * initView runs after setContentView so its lookups find the inflated layout, and setSize
     * comes last.
     */
    protected void init() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        rootView = inflater.inflate(ResUtil.getLayoutId(mContext, getLayoutName()), null);

        setContentView(rootView);
        initView();
        setSize();
    }

    private void hideNavigationBar() {
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(), new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    // Consuming the system window insets keeps the decor view from padding its
                    // content for the system bars.
                    return insets.consumeSystemWindowInsets();
                }
            });
        }
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Whenever system UI visibility changes, such as bars shown by a swipe, the immersive
        // sticky flags are reapplied so the bars hide again.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {

                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        window.getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    }
                });
    }

    /**
     * Returns true and records the time when at least 500 ms have passed since the last accepted
     * tap; a rejected tap leaves the time alone. Taps at 1000, 1300 and 1600 ms: the first passes,
     * the second fails after a 300 ms gap, the third passes after 600 ms. The timestamp is static,
     * so a tap in one dialog can block a tap in another.
     */
    public static boolean isNotDoubleTap() {
        long time = System.currentTimeMillis();
        LogUtil.iT(TAG, "isNotDoubleTap:" + (time - lastClickTime));
        if ((time - lastClickTime) < TIME_CHECK) {
            return false;
        }

        lastClickTime = time;
        return true;

    }
}
