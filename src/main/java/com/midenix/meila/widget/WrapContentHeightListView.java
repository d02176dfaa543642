/*
 * ListView that replaces the offered height with a huge AT_MOST limit, so it measures tall enough
 * to show every row at once.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class WrapContentHeightListView extends ListView {

	public WrapContentHeightListView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public WrapContentHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WrapContentHeightListView(Context context) {
		super(context);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The shift keeps the size clear of the two mode bits in a MeasureSpec.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
