/*
 * Decorates a linear RecyclerView with a themed listDivider drawn before each item whose view
 * holder reports itself selectable, plus extra spacing around the first item after the header and
 * the last item. getItemOffsets reserves the room for each item and onDraw paints the divider into
 * it; both rely on isItemSelectable and the same position > 0 test, so the two must change
 * together.
 */
package com.mivorio.dev614544.app704801;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class SelectiveDividerItemDecoration extends RecyclerView.ItemDecoration {

    public interface Selectable {
        boolean isSelectable();
    }

    private Drawable divider;

    private int orientation;

    /**
     * Set to true in the constructor, so the leading spacing goes to position 1 instead of
     * position 0.
     */
    private boolean hasHeader;

    private int padding;
    private int spacing;
    /**
     * Never assigned here, so it stays false and holders that do not implement Selectable get no
     * divider.
     */
    private boolean selectableByDefault;

    public SelectiveDividerItemDecoration(Context context, AttributeSet attrs, int orientation) {
        //Themed listDivider
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        divider = ta.getDrawable(0);
        ta.recycle();

        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
        hasHeader = true;
        // Both the gap above each divider and the outer spacing come from
        // R.dimen.material_padding.
        padding = context.getResources().getDimensionPixelOffset(R.dimen.material_padding);
        spacing = padding;
    }

    private boolean isItemSelectable(View view, RecyclerView parent) {
        RecyclerView.ViewHolder vh = parent.getChildViewHolder(view);
        if (vh instanceof Selectable) {
            return ((Selectable) vh).isSelectable();
        }
        return selectableByDefault;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // getChildLayoutPosition returns -1 for a view with no layout position, which falls into
        // the plain branch below; getAdapter must be non-null for the last-item check.
        int position = parent.getChildLayoutPosition(view);
        // Extra space before the first item and after the last one
        int start = 0, end = 0;

        // Because of the else-if, an item that is both the first after the header and the last
        // gets only the leading spacing.
        if (position == (hasHeader ? 1 : 0)) {
            start = spacing;
        } else if (position == parent.getAdapter().getItemCount() - 1) {
            end = spacing;
        }

        // Position 0 never gets a divider gap, which matches onDraw skipping position 0.
        if (position > 0 && isItemSelectable(view, parent)) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                // With padding 16 and a 2 px divider, a selectable vertical item at position 1
                // gets top 16 + 16 + 2 = 34 and bottom 0; the divider sits directly above the
                // item, with the padding above it.
                outRect.set(0, padding + start + divider.getIntrinsicHeight(), 0, end);
            } else {
                outRect.set(start + padding + divider.getIntrinsicWidth(), 0, end, 0);
            }
        } else {
            if (orientation == LinearLayoutManager.VERTICAL) {
                outRect.set(0, start, 0, end);
            } else {
                outRect.set(start, 0, end, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            final int intrinsicHeight = divider.getIntrinsicHeight();
            // Position 0 never gets a divider drawn above it.
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                if (parent.getChildLayoutPosition(child) > 0 && isItemSelectable(child, parent)) {
                    final RecyclerView.LayoutParams params =
                            (RecyclerView.LayoutParams) child.getLayoutParams();
                    // Rounding the translation keeps the divider attached to the item while item
                    // animations move it.
                    final int offset = (int) (0.5f + child.getTranslationY());
                    // The divider's bottom edge is the item's top margin edge, and it spans the
                    // parent's width inside its horizontal padding.
                    final int bottom = child.getTop() - params.topMargin + offset;
                    final int top = bottom - intrinsicHeight;
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        } else {

            final int top = parent.getPaddingTop();
            final int bottom = parent.getHeight() - parent.getPaddingBottom();

            final int childCount = parent.getChildCount();
            final int intrinsicWidth = divider.getIntrinsicWidth();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                if (parent.getChildLayoutPosition(child) > 0 && isItemSelectable(child, parent)) {
                    final RecyclerView.LayoutParams params =
                            (RecyclerView.LayoutParams) child.getLayoutParams();
                    // Mirrors the vertical case: the divider ends at the item's left margin edge
                    // and spans the parent's height inside its vertical padding.
                    final int offset = (int) (0.5f + child.getTranslationX());
                    final int right = child.getLeft() - params.leftMargin + offset;
                    final int left = right - intrinsicWidth;
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        }
    }
}
