/*
 * Tappable region of a section image, parsed from a text coordinate into a Rect and optionally
 * linked to a product when type matches "product" in any letter case.
 */
package com.midenix.meila.bean;

import android.graphics.Rect;
import android.text.TextUtils;

import com.midenix.meila.util.LogUtil;

import java.io.Serializable;

/**
 * 新书官图片点击坐标
 * 
 */
public class VBookSectionClickCoord implements Serializable {
	private static final long serialVersionUID = 1L;
	static final String TAG = "VBookSectionClickCoord";
	static final String TYPE_PRODUCT = "product";
	public String type;
	public String coord;
	public String jump_label;
	public String jump_data;
	public SearchResultProduct product;
	/**
	 * Starts as an empty rect, so it stays all zero until coordToRect succeeds.
	 */
	public Rect rect=new Rect();
	public boolean isProduct() {
		return TYPE_PRODUCT.equalsIgnoreCase(type);
	}
	
	public void coordToRect(){
		try {
			if (!TextUtils.isEmpty(coord)) {
	        	// Expects "x1,y1;x2,y2", e.g. "10,20;110,80" gives left 10, top 20, right 110,
	        	// bottom 80; malformed text is logged, and fields already assigned before the
	        	// failure keep their new values.
	        	String[] corners = coord.split(";");
	            String[] topLeft = corners[0].split(",");//左上坐标点
	            String[] bottomRight = corners[1].split(",");//右下坐标点
	            
	            rect.left=Integer.valueOf(topLeft[0]);
	            rect.top=Integer.valueOf(topLeft[1]);
	            rect.right=Integer.valueOf(bottomRight[0]);
	            rect.bottom=Integer.valueOf(bottomRight[1]);
	        }
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
		
		
	}
}
