/*
 * Measures the view as ImageView normally would, then, when a drawable with nonzero intrinsic size
 * is set, changes only the height so the image keeps its proportions.
 */
package com.aq.sdk.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomImageView extends ImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (super.getDrawable() != null) {
            // Returning early keeps the default measurement and also prevents a division by zero
            // on the width below.
            if (super.getDrawable().getIntrinsicWidth() == 0 || super.getDrawable().getIntrinsicHeight() == 0) {
                return;
            }
        } else {
            return;
        }
        // Example: measured width 300 and a 200×100 drawable give height 300*100/200 = 150
        // (integer division truncates).
        int iWidth= getMeasuredWidth();
        // keep the drawable's aspect ratio at the measured width
        setMeasuredDimension(iWidth, iWidth * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth());
    }
}
