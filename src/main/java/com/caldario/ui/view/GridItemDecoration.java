/*
 * Draws grid lines for a RecyclerView and makes room for them. getItemOffsets gives each cell a
 * bottom gap for a horizontal line and shares the vertical-line width among the cells of a row.
 * onDraw then paints one ColorDrawable into those gaps, horizontal lines first and vertical ones
 * after. The span count comes from a GridLayoutManager, or is 1 for any other layout manager, and
 * with 1 span only horizontal lines are drawn. Instances come from the Builder, which turns
 * resource ids into pixels and a colour.
 */
package com.caldario.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid lines between the cells of a grid list (each item one span wide): horizontal lines below
 * rows, vertical lines between columns. The last row's bottom line is drawn only when asked.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Both drawing passes share this one drawable, and its bounds are reset before each draw.
     */
    private final Drawable mDivider;
    private final int mHorizontalSpan;
    private final int mVerticalSpan;
    private final boolean mShowLastLine;

    private GridItemDecoration(int horizontalSpan, int verticalSpan, int color, boolean showLastLine) {
        this.mHorizontalSpan = horizontalSpan;
        this.mVerticalSpan = verticalSpan;
        this.mShowLastLine = showLastLine;
        this.mDivider = new ColorDrawable(color);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    /**
     * The line sits below the child's bottom margin and reaches mVerticalSpan past its right edge,
     * so it also fills the corner where it meets that column's vertical line.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int spanCount = getSpanCount(parent);
        int itemCount = parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Children without an adapter position, such as ones being removed, get no line.
            if (position == RecyclerView.NO_POSITION) continue;
            if (isLastRow(position, spanCount, itemCount) && !mShowLastLine) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin + mVerticalSpan;
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + mHorizontalSpan);
            mDivider.draw(c);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        int spanCount = getSpanCount(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            // (position + 1) % spanCount == 0 marks the last column, which has no line on its
            // right; with 3 spans, positions 2, 5 and 8 are skipped.
            if ((position + 1) % spanCount == 0) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            int left = child.getRight() + params.rightMargin;
            mDivider.setBounds(left, top, left + mVerticalSpan, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        int spanCount = getSpanCount(parent);
        int itemCount = parent.getAdapter().getItemCount();
        // Worked example for the split below: with 3 spans and a 9 px vertical span, columns 0, 1
        // and 2 get left/right 0/6, 3/3 and 6/0. Each cell loses 6 px, and a cell's right plus its
        // neighbour's left add up to the full 9 px where the line is drawn.
        int column = position % spanCount;
        // The vertical span is shared out so every column keeps the same width.
        int left = column * mVerticalSpan / spanCount;
        int right = mVerticalSpan - (column + 1) * mVerticalSpan / spanCount;
        // The last row gets no bottom gap unless mShowLastLine is set, which matches the skip in
        // drawHorizontal.
        int bottom = isLastRow(position, spanCount, itemCount) && !mShowLastLine ? 0 : mHorizontalSpan;
        outRect.set(left, 0, right, bottom);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    /**
     * The row count is itemCount divided by spanCount, rounded up; with 7 items and 3 spans there
     * are 3 rows, and only position 6 is in the last one.
     */
    private boolean isLastRow(int position, int spanCount, int itemCount) {
        int rows = (itemCount + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }

    public static class Builder {

        /**
         * The Builder starts with both spans at 0, a transparent colour and the last line shown;
         * the context is used only to read resources.
         */
        private Context mContext;
        private int mHorizontalSpan;
        private int mVerticalSpan;
        private int mColor = Color.TRANSPARENT;
        private boolean mShowLastLine = true;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Thickness of the horizontal lines, from a dimension resource.
         */
        public Builder setHorizontalSpan(@DimenRes int horizontalSpan) {
            this.mHorizontalSpan = mContext.getResources().getDimensionPixelSize(horizontalSpan);
            return this;
        }

        /**
         * Thickness of the vertical lines, from a dimension resource.
         */
        public Builder setVerticalSpan(@DimenRes int verticalSpan) {
            this.mVerticalSpan = mContext.getResources().getDimensionPixelSize(verticalSpan);
            return this;
        }

        public Builder setColorResource(@ColorRes int resource) {
            this.mColor = mContext.getResources().getColor(resource);
            return this;
        }

        public Builder setShowLastLine(boolean show) {
            this.mShowLastLine = show;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(mHorizontalSpan, mVerticalSpan, mColor, mShowLastLine);
        }
    }
}
