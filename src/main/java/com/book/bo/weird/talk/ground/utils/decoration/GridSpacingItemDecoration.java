/*
 * Adds spacing around grid RecyclerView items, computing each item's offsets from its column so
 * that all columns end up equally wide. With includeEdge, the outer edges also get spacing, the
 * first row gets top padding, and items from a BoTofteMultiAdapter that implement SpanSize and
 * fill the whole row get no side offsets. Without includeEdge, spacing goes only between columns
 * and rows.
 */
package com.book.bo.weird.talk.ground.utils.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.book.bo.weird.talk.ground.list_views.multi.BoTofteMultiAdapter;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final boolean includeEdge;
    private final int spanCount;
    private final int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The column is derived from the position alone, as position modulo spanCount.
        int column = position % this.spanCount;
        if (this.includeEdge) {
            // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left 30, 20, 10 and right
            // 10, 20, 30, so every gap between neighbours totals 30 and each outer edge gets 30.
            outRect.left = this.spacing - ((column * this.spacing) / this.spanCount);
            outRect.right = ((column + 1) * this.spacing) / this.spanCount;
            int itemSpanSize = 1;
            RecyclerView.Adapter adapter = parent.getAdapter();
            if (adapter instanceof BoTofteMultiAdapter) {
                BoTofteMultiAdapter multiAdapter = (BoTofteMultiAdapter) adapter;
                // The bounds check skips lookups for NO_POSITION (-1), which is returned for views
                // no longer bound to the adapter.
                if (multiAdapter.getData().size() > position && position >= 0) {
                    Object item = multiAdapter.getItem(position);
                    if (item instanceof SpanSize) {
                        itemSpanSize = ((SpanSize) item).getSpanSize();
                    }
                }
            }
            // items spanning the whole row get no side spacing
            if (itemSpanSize == this.spanCount) {
                outRect.left = 0;
                outRect.right = 0;
            }
            // Every item gets half the spacing below it. The first row adds half above, and
            // position 0 gets the full spacing above.
            outRect.bottom = this.spacing / 2;
            if (position < this.spanCount) {
                outRect.top = this.spacing / 2;
                if (position == 0) {
                    outRect.top = this.spacing;
                }
            }
            return;
        }
        // With spanCount 3 and spacing 30, lefts are 0, 10, 20 and rights are 20, 10, 0, giving 30
        // between neighbours and nothing at the outer edges.
        outRect.left = (column * this.spacing) / this.spanCount;
        outRect.right = this.spacing - ((column + 1) * this.spacing / this.spanCount);
        // Only rows after the first get top spacing, which separates rows without padding the top
        // of the list.
        if (position >= this.spanCount) {
            outRect.top = this.spacing;
        }
    }
}
