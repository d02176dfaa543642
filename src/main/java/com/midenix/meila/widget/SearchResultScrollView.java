/*
 * A ScrollView for search results that classifies each drag as horizontal or vertical and
 * intercepts only vertical ones, so horizontal drags stay with the children. Scroll changes are
 * reported to the activity listener before the superclass handles them and to the state listener
 * afterward. getView must be called after the child exists, to install the touch listener and the
 * handler. init reads the touch slop and the maximum fling velocity from ViewConfiguration.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.midenix.meila.product.SearchResultActivity;

/**
 * 搜索结果ScrollView
 */
public class SearchResultScrollView extends ScrollView {
	ScrollStateListener scrollListener;
	View childView;
	Handler handler;
	View.OnTouchListener touchListener = new SearchResultTouchListener(this);
	private GestureDetector gestureDetector = new GestureDetector(new FlingGestureListener());
	SearchResultActivity activity;
	ActivityScrollListener activityScrollListener;
	/**
	 * Sums the heights of the direct children. It returns 0 with no children or before layout.
	 */
	public int computeHeight(){
	    int height = 0;
	    for(int i =0 ; i< getChildCount() ; i++ ){
	        height += getChildAt(i).getHeight();
	    }
	    return height;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		boolean yScroll = false;
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// A new gesture starts undecided, and the start point becomes the reference for
				// the slop checks.
				scrollDirection = 0;
				lastY = event.getY();
				lastX = event.getX();
				yScroll = false;
				break;

			case MotionEvent.ACTION_MOVE:
			
				// Once a gesture is locked horizontal, no later move is intercepted.
				if (scrollDirection == 1) {
					yScroll = false;
					break;
				}

				if (scrollDirection == -1) {
					yScroll = true;
					break;
				}

				final float x = event.getX();
				// For example, with a slop of 16, dx 30 and dy 10 exceed it only on X and 30 >=
				// 10, so the gesture locks horizontal. With dx = dy = 20, X wins the tie and the Y
				// check does not override it.
				final int curX = (int)Math.abs(x - lastX); //水平移动判断
				final boolean curScrollX = (curX > touchSlop);  //X是否在移动
				
				final float y = event.getY();
				final int curY = (int)Math.abs(y - lastY); //垂直移动判断 
				final boolean curScrollY = (curY > touchSlop);  //Y是否在移动
				
				if (curScrollX ) {
					if(curX >= curY)
						scrollDirection = 1;
					// The reference point moves only after the slop is passed, so small moves add
					// up until one axis crosses it.
					lastX = x;
				}
				if (curScrollY ) {
				    if(curY > curX)
				        scrollDirection = -1;
				    lastY = y;
				}
				// The move that decides the direction is never intercepted itself; only later
				// moves can be.
				yScroll = false;
				break;
				
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				scrollDirection = 0;
				yScroll = false;
				break;
		}
		Log.i("MultiScroll-->", "" + yScroll);
		// Intercepts only when both ScrollView and the vertical lock agree.
		return super.onInterceptTouchEvent(event) && yScroll;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return super.onTouchEvent(event);
	}

	private int activePointerId = -1;
	private int lastPointerId = -1;
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if(activityScrollListener!=null)
		{
			// Runs before super.onScrollChanged, so it fires ahead of any framework handling of
			// the new offset.
			activityScrollListener.scrollViewListener();
		}
		super.onScrollChanged(l, t, oldl, oldt);
		if(scrollListener != null)
		{
			// Only onAutoScroll is called here; the other ScrollStateListener methods are not
			// triggered in this class.
			scrollListener.onAutoScroll(l, t, oldl, oldt);
		}
		
	}
	
	@Override
    public int computeVerticalScrollRange() {
		return super.computeVerticalScrollRange();
	}

	@Override
	public int computeVerticalScrollOffset()
	{
		return super.computeVerticalScrollOffset();
	}
	
	
	private int maxScrollHeight;
	private float lastX;
	private float lastY;
	private int touchSlop;
	private int maxFlingVelocity;
	private Scroller scroller;
	private boolean canScroll = true;

	//滚动条方向: 0 = none, 1 = horizontal, -1 = vertical
	private int scrollDirection = 0;
	
	private void init()
	{
		scroller = new Scroller(getContext());
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		float density = displayMetrics.density;
		// 600 dp in pixels, e.g. density 3 gives 1800.
		maxScrollHeight = (int)(density * 600);
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		// The pixel distance a finger must move before the intercept logic treats it as a drag.
		touchSlop = configuration.getScaledTouchSlop();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
	}
	
	public SearchResultScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}
	public SearchResultScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}
	public SearchResultScrollView(Context context)
	{
		super(context);
		init();
	}
	public void SetActivity(SearchResultActivity activity)
	{
		this.activity = activity;
	}
	public void setActivityScrollListener(ActivityScrollListener sl)
	{
		this.activityScrollListener = sl;
	}
	
	private void initListeners()
	{
		this.setOnTouchListener(touchListener);
		this.handler = new SearchResultHandler(this);
	}
	/**
	 * Does nothing when there is no first child yet. Each call with a child installs the touch
	 * listener again and creates a new handler.
	 */
	public void getView()
	{
		childView = this.getChildAt(0);
		if(childView != null)
		{
			this.initListeners();
		}
	}
	public interface ActivityScrollListener
	{
		public void scrollViewListener();
	}
	public interface ScrollStateListener{
		public void onAutoScroll(int l, int t, int oldl, int oldt);
		public void onBottom();
		public void onTop();
		public void onScroll();
	}
	
	/**
	 * 滚动监听
	 * */
	public void setOnScrollListener(ScrollStateListener sl)
	{
		this.scrollListener = sl;
	}
		//手势类
		class FlingGestureListener extends GestureDetector.SimpleOnGestureListener { 
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
					float distanceY) 
			{
				try
				{
					// Returns true when the vertical step of this scroll event is larger, e.g.
					// distanceX 3 and distanceY -8 give true.
					if(Math.abs(distanceY) > Math.abs(distanceX)){ 
						Log.d("SearchResultScrollView->TOUCH_STATE_REST", String.valueOf(true) + ",distanceX = " + distanceX + " , distanceY = " + distanceY); 
						return true; 
					}
					else{
						Log.d("SearchResultScrollView->TOUCH_STATE_REST", String.valueOf(false) + ",distanceX = " + distanceX + " , distanceY = " + distanceY); 
					}
				}
			   catch(IllegalArgumentException e)
			   {
				   
			   }
			    
				return false;
			}
		} 
}
