/*
 * Sizes views by writing their layout params, optionally keeping an aspect ratio, and sets
 * margins; failures such as missing or non-margin params are caught and logged. It also fits an
 * image size inside a canvas and checks whether a TextView's text exceeds a multiple of its
 * content width.
 */
package com.midenix.meila.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewUtils {
	static String logTag = "LayoutParamsUtil";
	public static void setWH(View view,int viewrealW,int viewrealH,int newW)
	{
		try {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.width = newW;
			// Float math keeps the ratio, e.g. real 200x100 and newW 300 give height 150; the
			// result is truncated.
			params.height = (int)((float)params.width / viewrealW * viewrealH);
			view.setLayoutParams(params);
		} catch (Exception e) {
			LogUtil.e(logTag, e);
		}
	}
	
	public static void setWHCankaoH(View view,int viewRealW,int viewRealH,int newH)
	{
		try {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.height = newH;
			// Same as above with height fixed, e.g. real 200x100 and newH 50 give width 100.
			params.width = (int)((float)params.height / viewRealH * viewRealW);
			view.setLayoutParams(params);
		} catch (Exception e) {
			LogUtil.e(logTag, e);
		}
	}
	
	public static void setWH(View view,int w,int h)
	{
		try {
			ViewGroup.LayoutParams params = view.getLayoutParams();
		    params.width = w;
		    params.height = h;
		    view.setLayoutParams(params);
		} catch (Exception e) {
			LogUtil.e(logTag, e);
		}
	}
	
	public static void setMargin(View view,int l,int t,int r,int b)
	{
		try {
			// The cast throws when the params are not margin params; the catch logs it and leaves
			// the view unchanged.
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
			params.setMargins(l, t, r, b);
			view.setLayoutParams(params);
		} catch (Exception e) {
			LogUtil.e(logTag, e);
		}
	}
	
	public static Rect getCenterInsideRect(int canvasWidth,int canvasHeight, int imageWidth,int imageHeight)
	{
	    // Any non-positive size returns null rather than a rectangle.
	    if(canvasWidth<=0 || canvasHeight<=0||imageWidth<=0||imageHeight<=0)
	        return null;
	    Rect rect = new Rect(0,0,0,0);
	    // An image that already fits keeps its own size and is never scaled up; the rectangle
	    // always starts at (0,0).
	    if (imageWidth <= canvasWidth && imageHeight <= canvasHeight) {
	        rect.right = imageWidth;
	        rect.bottom = imageHeight;
	    }
	    else{
	        final float widthScale = (float) canvasWidth / imageWidth;
	        final float heightScale = (float) canvasHeight / imageHeight;

	        // The smaller scale wins, e.g. canvas 100x100 and image 200x100 give scales 0.5 and
	        // 1.0, so width 100 and height 50.
	        if (widthScale>heightScale) {
	            rect.bottom = canvasHeight;
	            rect.right = (int)(imageWidth*heightScale);
	        }
	        else{
	            rect.right = canvasWidth;
	            rect.bottom = (int)(widthScale*imageHeight);
	        }
	    }
	    return rect;
	}
	
	public static boolean isTextViewOverflowed(TextView t,int multiplier/*乘数*/){
		int viewWidth = t.getWidth()-t.getPaddingLeft()-t.getPaddingRight();
		// Measures the whole text as one line with the view's paint.
		float ft = t.getPaint().measureText(t.getText().toString());
		// Compares against the padded content width times multiplier, e.g. width 200, padding
		// 10+10, multiplier 2 gives limit 360.
		return ft>viewWidth*multiplier;
	}
}
