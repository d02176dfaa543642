/*
 * Lets a ListView measure to the full height of its items rather than the height its parent
 * allows, so it does not scroll on its own.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MultiListView extends ListView {
	
	public MultiListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public MultiListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MultiListView(Context context) {
		super(context);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits in the bits MeasureSpec keeps for
		// size; the top two bits carry the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec( Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST );
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
