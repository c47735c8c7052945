package cn.com.bravimex.bokuhk.ui.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * GridLayoutManager whose RecyclerView is as tall as all its rows, so the whole grid shows when
 * it sits inside a ScrollView (which measures its child with no height limit).
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        // Auto-measure is off so RecyclerView calls this onMeasure, which sums every row.
        setAutoMeasureEnabled(false);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        int spanCount = getSpanCount();
        // Integer division drops the remainder. For example, 1000 px with 3 spans gives 333 per
        // cell.
        int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / spanCount;
        int height = 0;
        int rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int childWidthSpec = View.MeasureSpec.makeMeasureSpec(
                    Math.max(0, cellWidth - lp.leftMargin - lp.rightMargin), View.MeasureSpec.EXACTLY);
            // The unbounded height lets each child report its full height under lp.height.
            int childHeightSpec = ViewGroup.getChildMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0, lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            // The view is only measured here, so it goes back to the recycler for the layout pass
            // to reuse.
            recycler.recycleView(child);
            // A row ends after every spanCount items and after the last item.
            if (i % spanCount == spanCount - 1 || i == state.getItemCount() - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        height += getPaddingTop() + getPaddingBottom();
        // An exact height from the parent wins over the summed rows. With no items the height is
        // only the padding.
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
            height = View.MeasureSpec.getSize(heightSpec);
        }
        setMeasuredDimension(width, height);
    }
}
