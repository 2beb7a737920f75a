/*
 * ListView that, on each touch-down over a row, picks one of three selector drawables by the row's
 * position before normal touch handling. A lone row gets the fully rounded background, the first
 * of several rows gets the top-rounded one, and every other row gets the square one. Touches on
 * empty space leave the selector unchanged.
 */
package com.aq.sdk.account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.aq.sdk.base.utils.ResUtil;

public class RoundCornerListView extends ListView {
    private final static String TAG = RoundCornerListView.class.getSimpleName();

    public RoundCornerListView(Context context) {
        super(context);
    }

    public RoundCornerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getAction is not masked, so only a plain ACTION_DOWN matches, and every other action
        // goes straight to ListView.
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                //判断是否为空白区域
                if(position != INVALID_POSITION){
                    if (position == 0) {
                        // With 1 item, position 0 equals count minus 1, so it gets the fully
                        // rounded drawable. With 4 items, row 0 gets the top one and rows 1 to 3
                        // get the square one.
                        if (position == getAdapter().getCount() - 1) {
                            // 说明只有一条数据
                            setSelector(ResUtil.getDrawableId(getContext(),"account_radius_bg"));
                        } else {
                            setSelector(ResUtil.getDrawableId(getContext(),"account_top_radius_bg"));
                        }
                    } else if (position == getAdapter().getCount() - 1) {
                        setSelector(ResUtil.getDrawableId(getContext(),"account_no_radius_bg"));
                    } else {
                        setSelector(ResUtil.getDrawableId(getContext(),"account_no_radius_bg"));
                    }
                }
                break;
        }
        // Always defers to ListView, so changing the selector never consumes the touch.
        return super.onInterceptTouchEvent(ev);
    }


}
