/*
 * ViewPager that copies each touch event it handles to an optional TouchEventListener. It also
 * decides during each gesture whether its parent may intercept. A mostly horizontal drag of more
 * than 20 px keeps events in the pager, while any other move leaves them open to the parent.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class WrapHeightViewPager extends ViewPager {
	int touchSlop;
	
	public WrapHeightViewPager(Context context) {
		super(context);
		initTouchSlop();
	}

	public WrapHeightViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTouchSlop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		getChildAt(1);
		super.onMeasure(widthMeasureSpec,heightMeasureSpec);
	}
	
	void initTouchSlop() {
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	float downX;
	float downY;
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The listener is called both here and in onTouchEvent, so an event that passes through
		// both methods reaches it twice.
		if(touchListener!=null)touchListener.onTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// Each new gesture first lets the parent intercept again and records the start point
			// that the move check measures from.
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(true);
			break;

		case MotionEvent.ACTION_MOVE:
			float xx = ev.getX();
			float yy = ev.getY();
			float dx = Math.abs(xx - downX);
			float dy = Math.abs(yy - downY);
			// 当水平移动的距离小于20时，不请求disallow
			if (dx > dy && dx > 20) {
				getParent().requestDisallowInterceptTouchEvent(true);
			} else {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(touchListener!=null)touchListener.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}
	
	private TouchEventListener touchListener;
	
	public void setMyTouchListener(TouchEventListener touchListener) {
		this.touchListener=touchListener;
	}

	public interface TouchEventListener{
		public void onTouchEvent(MotionEvent event);
		
	}
}
