/*
 * Maps taps on a section image to the clickable regions defined for that section. On touch-up the
 * point is scaled from the view's size to the image's original size. The section's coords are then
 * checked in order, and the first matching region acts. A region with a jump label goes through
 * MeilaJump, and one without a label but holding a product opens that product's detail screen.
 * Touch-down records the scroll position.
 */
package com.midenix.meila.home.vbook;

import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.VBookSection;
import com.midenix.meila.bean.VBookSectionClickCoord;
import com.midenix.meila.product.ProductDetailActivity;

import java.util.List;

class VBookSectionTouchListener implements View.OnTouchListener {

    final VBookDetailActivity activity;
    final ImageView imageView;
    final int position;

    VBookSectionTouchListener(VBookDetailActivity activity, ImageView imageView, int position) {

        this.activity = activity;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
	public boolean onTouch(View view, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP){
			Rect globalRect = new Rect();
			imageView.getGlobalVisibleRect(globalRect);
    		
    		PointF clickPoint = new PointF(event.getX(), event.getY());
    		Rect imageRect = new Rect(0, 0, imageView.getWidth(), imageView.getHeight());
    		Rect realRect = new Rect();
    		realRect.left = 0;
    		realRect.top = 0;
    		// The original size comes from section metadata, and the region rects are tested
    		// against the point scaled into these units.
    		realRect.right = activity.sections.get(position).img_width;
    		realRect.bottom = activity.sections.get(position).img_height;
    		// map the touch point from view coordinates to the original image coordinates
    		PointF destPoint = activity.scalePoint(realRect, imageRect, clickPoint);
    			
    		List<VBookSectionClickCoord> coords = activity.sections.get(position).coords;
			if(coords != null && event.getAction() == MotionEvent.ACTION_UP){
				for(int j = 0; j < coords.size(); j++){
					VBookSectionClickCoord item = coords.get(j);
					if(item != null){
						if(!TextUtils.isEmpty(item.jump_label)){
							if(activity.isPointInRect(item.rect, destPoint)){
								MeilaJump.jump(activity.currentActivity, item.jump_data, item.jump_label);//jump action
								// Only the first matching region is acted on.
								break;
							}
						}else{
							// Coords without a jump label act only when they hold a product.
							if(item.isProduct()){
								if(activity.isPointInRect(item.rect, destPoint)){
									activity.startActivity(ProductDetailActivity.getStartActIntent(activity.currentActivity, item.product.getSlug()));
									break;
								}
							}
						}
					}
				}
			}
		}
		
		if(event.getAction() == MotionEvent.ACTION_DOWN){		
			activity.lastScrollY = activity.scrollView.getScrollY();
		}
		// Returning true consumes every touch event for this image.
		return true;
	}
}
