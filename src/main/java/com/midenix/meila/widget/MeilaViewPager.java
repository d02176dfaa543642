/*
 * Keeps the pager from taking over swipes that start on the current page's product list or banner,
 * so those views can handle the gesture themselves. On each intercept check it finds the current
 * page's fragment view and compares the raw screen point with each child's on-screen rectangle. If
 * neither child exists or the touch falls outside both, it uses the normal pager logic.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.LogUtil;

public class MeilaViewPager extends ViewPager {
    public MeilaViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Constructor with Context
     *
     * @param context
     */
    public MeilaViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean ret = false;
		
        // The cast throws ClassCastException if any other adapter type is set.
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) getAdapter();
    	Fragment f = adapter == null ? null : adapter.getItem(getCurrentItem());
    	if(adapter == null)
    		ret = super.onInterceptTouchEvent(event);
    	else if(f == null)
    		ret = super.onInterceptTouchEvent(event);
		else
		{
			View v = f.getView();
			if(v == null)
	    		ret = super.onInterceptTouchEvent(event);
			else
			{
				// Touches inside the product list or the banner are left to those children
				View control = v.findViewById(R.id.lv_product);
				if(control != null)
				{
					int[] location = new int[2];
					control.getLocationOnScreen(location);
					LogUtil.e("cai", "event("+event.getRawX()+","+event.getRawY()+") --- view("+ location[0]+","+location[1]+")");
				    // Bounds are strict, so a touch exactly on an edge, such as rawX equal to
				    // location[0], counts as outside.
				    if (event.getRawX() > location[0] && event.getRawX() < location[0] + control.getWidth() &&
				            event.getRawY() > location[1] && event.getRawY() < location[1] + control.getHeight()) {
				        return false;
				    }
				}
				control = v.findViewById(R.id.banner_page_out);
				if(control != null)
				{
					int[] location = new int[2];
					control.getLocationOnScreen(location);
				    if (event.getRawX() > location[0] && event.getRawX() < location[0] + control.getWidth() &&
				            event.getRawY() > location[1] && event.getRawY() < location[1] + control.getHeight()) {
				        return false;
				    }
				}
	    		// Reached when no child was hit, so paging still works everywhere else on the
	    		// page.
	    		ret = super.onInterceptTouchEvent(event);
			}
		}
		
		
        return ret;
    }
}
