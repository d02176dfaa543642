/*
 * A list that loads more items automatically and measures itself at full content height, for use
 * inside another scrolling container.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;

public class MultiAutoLoadListView extends AutoLoadListView{

    public MultiAutoLoadListView(Context context) {
        super(context);
    }

    public MultiAutoLoadListView(Context context, int loadMoreResId) {
        super(context, loadMoreResId);
    }

    public MultiAutoLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec's size bits, and AT_MOST
     * lets every row count towards the height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure at full content height so the list can sit inside a scrolling parent
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
