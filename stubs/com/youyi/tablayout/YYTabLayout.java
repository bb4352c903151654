// Stand-in for the maker's tablayout library (not available): a scrollable row of text tabs bound to a ViewPager.
package com.youyi.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class YYTabLayout extends HorizontalScrollView {
    private LinearLayout mTabs;

    public YYTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(String[] titles, final ViewPager pager, final OnSelectListener listener) {
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mTabs.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int pos = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad, pad, pad);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pager.getCurrentItem() == pos) {
                        listener.selectAgain(pos);
                    } else {
                        // the page change below marks the tab and answers select(pos)
                        pager.setCurrentItem(pos);
                    }
                }
            });
            mTabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected(position);
                listener.select(position);
            }
        });
        markSelected(pager.getCurrentItem());
    }

    private void markSelected(int pos) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            tab.setTypeface(null, i == pos ? Typeface.BOLD : Typeface.NORMAL);
            tab.setTextColor(i == pos ? Color.parseColor("#2196F3") : Color.parseColor("#666666"));
        }
        if (pos >= 0 && pos < mTabs.getChildCount()) {
            View tab = mTabs.getChildAt(pos);
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    public interface OnSelectListener {
        void select(int pos);

        void selectAgain(int pos);
    }
}
