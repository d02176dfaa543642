/*
 * A ScrollView that never scrolls by itself to bring a focused or requested child rectangle into
 * view, because the scroll delta it computes for that is always 0.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NoAutoScrollview extends ScrollView {
	public NoAutoScrollview(Context context) {
		super(context);
	}
	
	public NoAutoScrollview(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	
	public NoAutoScrollview(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
	}
	// 子View获取焦点时不自动滚动
	@Override    
	 protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {    
	  return 0;
	 } 
}
