/*
 * Measures a GridView with a very large AT_MOST height, so the grid takes the full height of all
 * its rows instead of scrolling inside a bounded height.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MultiGridView extends GridView{

	public MultiGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MultiGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MultiGridView(Context context) {
		super(context);
	}
	
    @Override
    protected void onMeasure(int widthMeasuredSpec, int heightMeasuredSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasuredSpec, expandSpec);
    }

}
