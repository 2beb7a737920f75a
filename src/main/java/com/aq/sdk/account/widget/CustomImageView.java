/*
 * ImageView that, after normal measuring, keeps the measured width and sets the height from the
 * drawable's aspect ratio, so the image spans the width without distortion.
 */
package com.aq.sdk.account.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomImageView extends ImageView {
    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        /**
         * 设置高度为图片等比例缩放后的高度
         */
        Drawable drawable = super.getDrawable();
        // Skipped when there is no drawable or either intrinsic size is zero, which also prevents
        // division by zero below.
        if (drawable != null && drawable.getIntrinsicWidth() != 0 && drawable.getIntrinsicHeight() != 0) {
            int width = getMeasuredWidth();
            //将View的宽度对一张图片进行分割，用图片的比例算出View的高度，这样就适配了。
            int height = width * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();
            setMeasuredDimension(width, height);
        }
    }
}
