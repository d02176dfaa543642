package com.midenix.meila.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A pager that passes every touch to an optional listener and lets its parent scroll unless the
 * drag is mostly horizontal.
 */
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
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		// The listener sees every event before this view decides whether to intercept it.
		if(touchListener!=null)touchListener.onTouchEvent(arg0);
		switch (arg0.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = arg0.getX();
			downY = arg0.getY();
			// On down, the parent is allowed to intercept again, so a new gesture starts
			// undecided.
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(true);
			break;

		case MotionEvent.ACTION_MOVE:
			float xx = arg0.getX();
			float yy = arg0.getY();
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
		return super.onInterceptTouchEvent(arg0);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		if(touchListener!=null)touchListener.onTouchEvent(arg0);
		return super.onTouchEvent(arg0);
	}
	
	/**
	 * Optional. It is called from both onInterceptTouchEvent and onTouchEvent, so the same event
	 * can reach it twice.
	 */
	private TouchEventListener touchListener;
	
	public void setMyTouchListener(TouchEventListener touchListener) {
		this.touchListener=touchListener;
	}

	public interface TouchEventListener{
		public void onTouchEvent(MotionEvent event);
		
	}
}
