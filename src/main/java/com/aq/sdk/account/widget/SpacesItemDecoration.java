/*
 * RecyclerView decoration that puts a fixed gap of space pixels below every item except the last,
 * with no side offsets.
 */
package com.aq.sdk.account.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int itemPosition = parent.getChildLayoutPosition(view);
        final int itemCount = state.getItemCount();
        // Position of the last item. With 5 items, rows 0 to 3 get space below them and row 4 gets
        // 0.
        final int bottom = itemCount - 1;

        outRect.left = 0;
        outRect.right = 0;

        int adapterPosition = parent.getChildAdapterPosition(view);
        // Only the first item's top is set here, so every gap between items comes from the bottom
        // offsets.
        if (adapterPosition == 0) {
            outRect.top = 0;
        }
        // 最后一项不留底部间距
        if (itemPosition == bottom) {
            outRect.bottom = 0;
        } else {
            outRect.bottom = space;
        }
    }
}
