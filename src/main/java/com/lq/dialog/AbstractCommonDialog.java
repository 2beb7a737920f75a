/*
 * Sizes a dialog window by screen orientation, once BaseDialog.onCreate has set the content view.
 * In landscape the window is getMaxWidthDp() wide and 320 dp high. In portrait the screen width
 * minus twice getPaddingHorizontal() is clamped between getMinWidthDp() and getMaxWidthDp(). When
 * it falls inside that range, the window instead fills the width with side padding. Subclasses
 * change the limits by overriding the three getters, and use getView to find widgets by resource
 * name.
 */
package com.lq.dialog;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.aq.sdk.base.utils.LogUtil;
import com.lq.NetCheckUtil;
import com.twitter.sdk.android.core.UniRUtil;

public abstract class AbstractCommonDialog extends BaseDialog {
    /**
     * The simple name of this other class is "AbstractCommonDialog", so every subclass logs under
     * that same tag.
     */
    private static final String TAG = com.aq.sdk.base.dialog.AbstractCommonDialog.class.getSimpleName();
    //内容最大宽度
    private final int defaultMaxWidthDp = 320;

    //内容最小宽度，高度默认 320
    private final int defaultMinWidthDp = 320;
    private final int defaultHeightDp = 320;
    //默认内容左右间距
    private final int defaultPaddingHorizontal = 27;


    public AbstractCommonDialog(Activity context) {
        super(context);
    }


    @Override
    protected void setSize() {
        if (NetCheckUtil.isLandscape(mContext)) {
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
        // The window is exactly getMaxWidthDp() wide, e.g. 320 dp at density 2 gives 640 px. The
        // decor padding is zeroed so none of that width is lost; point is only logged.
        int maxWidthDp = getMaxWidthDp();
        Point point = getPoint();
        LogUtil.iT(TAG, "point.y>> " +point.y);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.width = NetCheckUtil.dip2px(mContext, maxWidthDp);
        attrs.height = NetCheckUtil.dip2px(mContext, 320.0F);
        getWindow().getDecorView().setPadding(0, 0, 0,0);
        getWindow().setAttributes(attrs);
    }


    //竖屏时dialog显示的宽高
    protected void setPortraitSize() {
        int paddingHorizontal = getPaddingHorizontal();

        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.height = NetCheckUtil.dip2px(mContext, 320.0F);

        Point point = getPoint();
        // The screen width is compared in dp, so the padding and limits below are all dp values.
        int totalWidthDp = NetCheckUtil.px2dip(mContext, point.x);
        //内容真实宽度=屏幕宽度-左右间距
        int realWidth = totalWidthDp - (paddingHorizontal * 2);

        //设置弹窗宽度
        //最大宽度
        if (realWidth > getMaxWidthDp()) {
            LogUtil.iT(TAG, "大屏幕，最多显示 " + getMaxWidthDp());
            attrs.width = NetCheckUtil.dip2px(mContext, getMaxWidthDp());
            //最小宽度
        } else if (realWidth < getMinWidthDp()) {
            LogUtil.iT(TAG, "小屏幕，最少显示 " + getMinWidthDp());
            attrs.width = NetCheckUtil.dip2px(mContext, getMinWidthDp());
        } else {
            LogUtil.iT(TAG, "默认屏幕，显示左右间距 " + paddingHorizontal);
            // MATCH_PARENT plus decor padding on each side leaves content of screen width minus 2
            // × paddingHorizontal.
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
            int padding = NetCheckUtil.dip2px(mContext, paddingHorizontal);
            getWindow().getDecorView().setPadding(padding, 0, padding, 0);
        }

        getWindow().setAttributes(attrs);

        LogUtil.iT(TAG, "totalWidthDp >> " + totalWidthDp);
    }

    /**
     * Returns the display size in pixels as reported by Display.getSize.
     */
    protected Point getPoint() {
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point;
    }


    /**
     * Searches under rootView, which BaseDialog fills only in onCreate, so call this from initView
     * or later.
     */
    public View getView(String resName) {
        return UniRUtil.getViewByRootView(rootView, mContext, resName);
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
}
