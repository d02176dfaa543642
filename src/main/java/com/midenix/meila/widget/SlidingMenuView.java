/*
 * Lays children left to right at their measured widths, so the content starts at the menu's right
 * edge. After the first layout, a runnable is posted once per instance.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A menu (first child, its own width) left of the content (the other children, full width), side
 * by side; after its first layout the view scrolls the menu out of sight.
 */
public class SlidingMenuView extends ViewGroup {

    private boolean menuHidden = false;

    public SlidingMenuView(Context context) {
        super(context);
    }

    public SlidingMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = width;
            if (i == 0) {
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                // Only a positive width in the menu's layout params is used, capped at the view
                // width. For example, 300 within 720 gives 300, while MATCH_PARENT or WRAP_CONTENT
                // (negative values) give the full 720.
                childWidth = lp != null && lp.width > 0 ? Math.min(lp.width, width) : width;
            }
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // menuHidden makes this post happen once rather than on every layout pass; an empty view
        // posts nothing until it has a child.
        if (!menuHidden && getChildCount() > 0) {
            menuHidden = true;
            post(new SlidingMenuScrollRunnable(this));
        }
    }
}
