/*
 * Reads a corner radius and a corner bitmask from the RoundCornerImageView styleable, then decodes
 * the bitmask into four per-corner booleans. When no attributes are given, the default radius is
 * scaled by screen density. onDraw is overridden to draw nothing.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.midenix.meila.R;

/**
 * RelativeLayout that reads a corner radius and a set of rounded corners from its attributes.
 */
public class RoundViewGroup extends RelativeLayout {

	public RoundViewGroup(Context context) {
		super(context);
		init(context, null);
	}

	public RoundViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public RoundViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * This is treated as dp only when attrs is null; otherwise an XML value or (int) 16 raw pixels
	 * is used.
	 */
	private float cornerRadius = 16f;
	RectF bounds = new RectF();
	boolean roundTopLeft = true;
	boolean roundTopRight = true;
	boolean roundBottomRight = true;
	boolean roundBottomLeft = true;
	RectF clipRect = new RectF();
	RectF borderRect = new RectF();
	
	/**
	 * Bits 1|2|4|8 together give 0xF, so every corner is rounded when no flags are set.
	 */
	int cornerFlags = 0xF; // all
	
	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
			// hasValue keeps the field defaults when an attribute is absent.
			if(ta.hasValue(R.styleable.RoundCornerImageView_cornerRadius)){
				cornerRadius = ta.getDimensionPixelSize(R.styleable.RoundCornerImageView_cornerRadius, (int) cornerRadius);
			}
			if(ta.hasValue(R.styleable.RoundCornerImageView_cornerFlags)){
				// For example, 0x3 rounds only the top-left and top-right corners.
				cornerFlags = ta.getInteger(R.styleable.RoundCornerImageView_cornerFlags, cornerFlags);
			}
			
			ta.recycle();
		} else {
			cornerRadius *= context.getResources().getDisplayMetrics().density;
		}

		// flag bits: 1 = top left, 2 = top right, 4 = bottom right, 8 = bottom left
		roundTopLeft = (cornerFlags & 0x1) !=0;
        roundTopRight = (cornerFlags & 0x2) !=0;
        roundBottomRight = (cornerFlags & 0x4) !=0;
        roundBottomLeft = (cornerFlags & 0x8) !=0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// intentionally draws nothing
	}
}
