/*
 * Builds the default toast view: a centred, white, 14sp TextView with 24dp by 12dp padding on a
 * translucent black rounded background. Only createView is overridden, so gravity, offsets and
 * margins come from the IToastStyle defaults.
 */
package com.aq.sdk.base.utils.toast.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.aq.sdk.base.utils.toast.config.IToastStyle;

/**
 * desc   : 黑色半透明圆角背景、白色文字的吐司样式
 */
public class BlackToastStyle implements IToastStyle<TextView> {

    @Override
    public TextView createView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int horizontal = dp2px(context, 24);
        int vertical = dp2px(context, 12);
        textView.setPadding(horizontal, vertical, horizontal, vertical);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xB3000000);
        background.setCornerRadius(dp2px(context, 10));
        textView.setBackground(background);
        return textView;
    }

    /**
     * Converts dp to pixels using the display metrics and truncates the result. At density 2.0,
     * 24dp gives 48 px and 10dp gives 20 px.
     */
    private static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
