/*
 * AdapterView that lays all adapter items out in one row, each at its own measured width and the
 * view's full height. Every layout pass discards and recreates the children from the adapter; when
 * the row is wider than the view, everything shifts left so the last items stay visible. Adapter
 * data changes reach it through the registered observer, which requests a new layout.
 */
package com.rensalia.sdsearchfile.FileSDK;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

//横向列表（路径导航）：子项从左到右排列，放不下时靠右显示最后几项
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * Requesting layout makes the next onLayout rebuild every child from the adapter's current
     * data.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Detaches from the previous adapter so its changes stop relaying this view; the new
        // adapter is registered at once, so it cannot be null.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mObserver);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Children are recreated with getView(i, null, this) on each pass and no view is reused,
        // so per-item view state does not survive a layout.
        removeAllViewsInLayout();
        if (mAdapter == null) {
            return;
        }
        int height = b - t;
        int left = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            View child = mAdapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured position routes the tap to any OnItemClickListener through
                    // performItemClick.
                    performItemClick(v, position, mAdapter.getItemId(position));
                }
            });
            addViewInLayout(child, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
            // Width is unconstrained so each child reports its natural width; height is forced to
            // the view's own height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            left += child.getMeasuredWidth();
        }
        // Example: view width 300 and total child width 450 give offset -150, hiding the first 150
        // pixels off the left edge; if the children fit, offset is 0 and they start at the left.
        int offset = Math.min(0, (r - l) - left);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(offset, 0, offset + child.getMeasuredWidth(), height);
            offset += child.getMeasuredWidth();
        }
        invalidate();
    }
}
