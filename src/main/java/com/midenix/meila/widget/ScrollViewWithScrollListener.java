/*
 * A ScrollView that passes each scroll-position change to a single optional listener. The call
 * happens after the framework has handled the change.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewWithScrollListener extends ScrollView {

	
	public ScrollViewWithScrollListener(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollViewWithScrollListener(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewWithScrollListener(Context context) {
		super(context);
	}

	public interface ScrollChangeListener{
		public void onScrollChanged(int l, int t, int oldl, int oldt);
	}
	
	/**
	 * Holds at most one listener: setting a new one replaces the old, and null turns the callbacks
	 * off.
	 */
	private ScrollChangeListener scl = null;
	
	public void setOnScrollListener(ScrollChangeListener sl){
		this.scl = sl;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The listener sees the new offsets only after ScrollView has processed them.
		super.onScrollChanged(l, t, oldl, oldt);
		
		if(this.scl !=null){
			this.scl.onScrollChanged(l, t, oldl, oldt);
		}
	}
	
}
