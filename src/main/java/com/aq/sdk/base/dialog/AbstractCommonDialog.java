package com.aq.sdk.base.dialog;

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

import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.DensityUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

/**
 * Non-cancelable dialog that inflates the subclass layout, sizes the window (a fixed landscape
 * size or a clamped portrait width in dp), then calls initView.
 */
public abstract class AbstractCommonDialog extends Dialog {

    private static final String TAG = AbstractCommonDialog.class.getSimpleName();

    //内容最大宽度
    private final int defaultMaxWidthDp = 320;

    //内容最小宽度，高度默认 320
    private final int defaultMinWidthDp = 320;

    //默认内容左右间距
    private final int defaultPaddingHorizontal = 27;

    protected Activity mContext;

    protected View rootView;

    public AbstractCommonDialog(Activity context) {
        super(context, ResUtil.getStyleId(context, "base_dialog_style"));
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requestFeature throws once content has been
        // added.
        hideNavigationBar();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        rootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        setContentView(rootView);
        setSize();

        // initView comes last, since subclasses look up views inside rootView.
        initView();
    }

    private void hideNavigationBar() {
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().setOnApplyWindowInsetsListener((v, insets) -> insets.consumeSystemWindowInsets());
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // The system clears the hidden navigation bar on user interaction; the sticky immersive
        // flags are reapplied each time visibility changes.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(visibility ->
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN));
    }

    protected void setSize() {
        if (CommonUtils.isLandscape(mContext)) {
            setLandscape();
        } else {
            setPortraitSize();
        }
    }

    /**
     * 横屏时dialog显示的宽高
     * 宽为getMaxWidthDp()，高为320
     */
    protected void setLandscape() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.width = DensityUtil.dip2px(mContext, getMaxWidthDp());
        attrs.height = DensityUtil.dip2px(mContext, 320.0F);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attrs);
    }

    //竖屏时dialog显示的宽高
    protected void setPortraitSize() {
        int paddingHorizontal = getPaddingHorizontal();

        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.height = DensityUtil.dip2px(mContext, 320.0F);

        Point point = getPoint();
        int totalWidthDp = DensityUtil.px2dip(mContext, point.x);
        //内容真实宽度=屏幕宽度-左右间距
        int realWidth = totalWidthDp - (paddingHorizontal * 2);

        if (realWidth > getMaxWidthDp()) {
            LogUtil.iT(TAG, "大屏幕，最多显示 " + getMaxWidthDp());
            attrs.width = DensityUtil.dip2px(mContext, getMaxWidthDp());
        } else if (realWidth < getMinWidthDp()) {
            LogUtil.iT(TAG, "小屏幕，最少显示 " + getMinWidthDp());
            attrs.width = DensityUtil.dip2px(mContext, getMinWidthDp());
        } else {
            LogUtil.iT(TAG, "默认屏幕，显示左右间距 " + paddingHorizontal);
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
            int padding = DensityUtil.dip2px(mContext, paddingHorizontal);
            getWindow().getDecorView().setPadding(padding, 0, padding, 0);
        }

        getWindow().setAttributes(attrs);

        LogUtil.iT(TAG, "totalWidthDp >> " + totalWidthDp);
    }

    protected Point getPoint() {
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point;
    }

    protected int getMaxWidthDp() {
        return defaultMaxWidthDp;
    }

    protected int getMinWidthDp() {
        return defaultMinWidthDp;
    }

    protected int getPaddingHorizontal() {
        return defaultPaddingHorizontal;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();
}
