// Stand-in for androidx RecyclerView: a small list that makes and binds one holder per item, lays the rows out in a line with the decorations' offsets, rebinds on change and scrolls by drag.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;

    private final List<ViewHolder> mHolders = new ArrayList<>();
    private final List<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final State mState = new State();
    private final int mTouchSlop;
    private LayoutManager mLayout;
    private Adapter<?> mAdapter;
    /** Length of all rows along the list's direction, padding excluded. */
    private int mContentLength;
    private float mLastTouch;
    private boolean mDragging;
    /** The adapter changed since the rows were last made. */
    private boolean mRowsStale;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        requestLayout();
    }

    public void addItemDecoration(ItemDecoration decor) {
        mItemDecorations.add(decor);
        requestLayout();
    }

    public void setAdapter(Adapter<?> adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        removeAllViews();
        mHolders.clear();
        scrollTo(0, 0);
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerView = this;
        }
        dataSetChanged();
    }

    public int getChildLayoutPosition(View child) {
        ViewHolder holder = holderOf(child);
        return holder == null ? NO_POSITION : holder.mPosition;
    }

    /**
     * Rows are bound as soon as the adapter reports a change, so the adapter and layout positions are the same.
     */
    public int getChildAdapterPosition(View child) {
        return getChildLayoutPosition(child);
    }

    private ViewHolder holderOf(View child) {
        for (ViewHolder holder : mHolders) {
            if (holder.itemView == child) {
                return holder;
            }
        }
        return null;
    }

    /**
     * The rows are made to match the adapter at the next layout, as the real list does.
     */
    void dataSetChanged() {
        mRowsStale = true;
        requestLayout();
        invalidate();
    }

    /**
     * Makes the rows match the adapter: a row whose view type still fits keeps its holder, and every row is bound again.
     */
    private void fillRows() {
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            fillRow(i);
        }
        while (mHolders.size() > count) {
            mHolders.remove(mHolders.size() - 1);
            removeViewAt(mHolders.size());
        }
    }

    void itemChanged(int position) {
        if (position >= 0 && position < mHolders.size()) {
            // Rebinds at once, inside notifyItemChanged, while androidx defers the rebind to its
            // next layout pass.
            fillRow(position);
            requestLayout();
            invalidate();
        }
    }

    private void fillRow(int position) {
        int type = mAdapter.getItemViewType(position);
        ViewHolder holder = position < mHolders.size() ? mHolders.get(position) : null;
        if (holder == null || holder.mItemViewType != type) {
            ViewHolder created = mAdapter.createViewHolder(this, type);
            if (holder != null) {
                removeViewAt(position);
                mHolders.set(position, created);
            } else {
                mHolders.add(created);
            }
            addView(created.itemView, position);
            holder = created;
        }
        mAdapter.bindViewHolder(holder, position);
    }

    private boolean isVertical() {
        return !(mLayout instanceof LinearLayoutManager)
                || ((LinearLayoutManager) mLayout).mOrientation != HORIZONTAL;
    }

    private Rect decorInsets(View child) {
        Rect insets = holderOf(child).mDecorInsets;
        insets.setEmpty();
        Rect tmp = new Rect();
        for (ItemDecoration decor : mItemDecorations) {
            tmp.setEmpty();
            decor.getItemOffsets(tmp, child, this, mState);
            insets.left += tmp.left;
            insets.top += tmp.top;
            insets.right += tmp.right;
            insets.bottom += tmp.bottom;
        }
        return insets;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mRowsStale) {
            mRowsStale = false;
            fillRows();
        }
        mState.mItemCount = mAdapter == null ? 0 : mAdapter.getItemCount();
        boolean vertical = isVertical();
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int length = 0;
        int cross = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            Rect insets = decorInsets(child);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int horizontal = insets.left + insets.right + lp.leftMargin + lp.rightMargin;
            int verticalSpace = insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
            if (vertical) {
                child.measure(getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight() + horizontal, lp.width),
                        getChildMeasureSpec(free, 0, lp.height));
                length += child.getMeasuredHeight() + verticalSpace;
                cross = Math.max(cross, child.getMeasuredWidth() + horizontal);
            } else {
                child.measure(getChildMeasureSpec(free, 0, lp.width),
                        getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom() + verticalSpace, lp.height));
                length += child.getMeasuredWidth() + horizontal;
                cross = Math.max(cross, child.getMeasuredHeight() + verticalSpace);
            }
        }
        mContentLength = length;
        int width = vertical ? cross : length;
        int height = vertical ? length : cross;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = isVertical();
        boolean reverse = mLayout instanceof LinearLayoutManager && ((LinearLayoutManager) mLayout).mReverseLayout;
        int pos = vertical ? getPaddingTop() : getPaddingLeft();
        int count = getChildCount();
        for (int k = 0; k < count; k++) {
            View child = getChildAt(reverse ? count - 1 - k : k);
            if (child.getVisibility() == GONE) {
                continue;
            }
            Rect insets = holderOf(child).mDecorInsets;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (vertical) {
                int left = getPaddingLeft() + insets.left + lp.leftMargin;
                int top = pos + insets.top + lp.topMargin;
                child.layout(left, top, left + w, top + h);
                pos = top + h + lp.bottomMargin + insets.bottom;
            } else {
                int left = pos + insets.left + lp.leftMargin;
                int top = getPaddingTop() + insets.top + lp.topMargin;
                child.layout(left, top, left + w, top + h);
                pos = left + w + lp.rightMargin + insets.right;
            }
        }
        // Rows may have gone since the last scroll.
        scrollBy(0, 0);
    }

    private int maxScroll() {
        return isVertical()
                ? Math.max(0, mContentLength + getPaddingTop() + getPaddingBottom() - getHeight())
                : Math.max(0, mContentLength + getPaddingLeft() + getPaddingRight() - getWidth());
    }

    private boolean canDrag() {
        return mLayout != null && (isVertical() ? mLayout.canScrollVertically() : mLayout.canScrollHorizontally())
                && maxScroll() > 0;
    }

    /**
     * Scrolls along the list's direction, kept between the first and the last row.
     */
    @Override
    public void scrollBy(int x, int y) {
        // Moves the view's own scroll offset, so getScrollX and getScrollY change. androidx
        // RecyclerView ignores scrollTo and keeps both at 0, offsetting its children instead.
        if (isVertical()) {
            scrollTo(0, Math.max(0, Math.min(maxScroll(), getScrollY() + y)));
        } else {
            scrollTo(Math.max(0, Math.min(maxScroll(), getScrollX() + x)), 0);
        }
    }

    private float touchCoord(MotionEvent e) {
        return isVertical() ? e.getY() : e.getX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!canDrag()) {
            return false;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouch = touchCoord(e);
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(touchCoord(e) - mLastTouch) > mTouchSlop) {
                    mDragging = true;
                    mLastTouch = touchCoord(e);
                }
                break;
            default:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!canDrag()) {
            return super.onTouchEvent(e);
        }
        // Only a move scrolls, and release stops the list at once; androidx flings on with the
        // release velocity.
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int delta = (int) (mLastTouch - touchCoord(e));
            scrollBy(delta, delta);
        }
        mLastTouch = touchCoord(e);
        return true;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Rows get plain MarginLayoutParams, where androidx gives them its own
        // RecyclerView.LayoutParams.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                mRecyclerView.dataSetChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            if (mRecyclerView != null) {
                mRecyclerView.itemChanged(position);
            }
        }

        final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            holder.mItemViewType = viewType;
            return holder;
        }

        /**
         * The holder learns its position before the adapter binds it.
         */
        @SuppressWarnings("unchecked")
        final void bindViewHolder(ViewHolder holder, int position) {
            holder.mPosition = position;
            onBindViewHolder((VH) holder, position);
        }
    }

    public abstract static class ViewHolder {
        /**
         * Package-private here, while androidx has a public itemView and rejects a null one in the
         * constructor.
         */
        final View itemView;
        final Rect mDecorInsets = new Rect();
        int mPosition = NO_POSITION;
        int mItemViewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAbsoluteAdapterPosition() {
            return mPosition;
        }
    }

    /**
     * Offsets only: there is no onDraw or onDrawOver, so a decoration here can't paint, unlike
     * androidx.
     */
    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public static class State {
        int mItemCount;

        public int getItemCount() {
            return mItemCount;
        }
    }

    public abstract static class LayoutManager {
        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }
    }
}
