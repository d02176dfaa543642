/*
 * Draws a square crop frame over the view: it fills the four strips outside a centered square with
 * translucent white, then strokes the square's outline in the border color. The square's side is
 * the view width minus twice the horizontal padding, and it sits centered vertically, so both are
 * recomputed on every draw from the current size. The constructor converts padding and stroke
 * width from dp to pixels, while setHorizontalPadding stores the value it receives as pixels with
 * no conversion.
 */
package com.midenix.meila.widget.cropimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 画矩形边框，并在此区域外设置半透明
 */
public class CropImageBorderView extends View {
	/**
	 * 水平方向与View的边距
	 */
	private int horizontalPadding = 0;
	/**
	 * 裁剪区域与View上下的边距
	 */
	private int  topPadding;
	
	private int  clipWidth;
	/**
	 * 边框的颜色，默认为白色
	 */
	private int borderColor = Color.parseColor("#4cffffff");
	/**
	 * 边框的宽度 单位dp
	 */
	private int strokeWidth = 1;
	private Paint paint;

	public CropImageBorderView(Context context)
	{
		this(context, null);
	}

	public CropImageBorderView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public CropImageBorderView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// The padding starts at 0, so this converts to 0 pixels; the stroke's 1dp becomes, for
		// example, 3 pixels at density 3.
		horizontalPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, horizontalPadding, getResources()
				.getDisplayMetrics());
		strokeWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, strokeWidth, getResources()
				.getDisplayMetrics());

		paint = new Paint();
		paint.setAntiAlias(true);

	}

	/**
	 * 设置与左右的边距
	 */
	public void setHorizontalPadding(int mHorizontalPadding) {
		this.horizontalPadding = mHorizontalPadding;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		// Example: width 1080 and padding 40 give a side of 1000, and height 1600 gives topPadding
		// (1600-1000)/2 = 300; integer division drops an odd leftover pixel.
		clipWidth=getWidth() - horizontalPadding * 2;
		
		topPadding =  (getHeight()-clipWidth)/2;
		
		// 绘制左边1
		paint.setColor(Color.parseColor("#A3ffffff"));
		paint.setStyle(Paint.Style.FILL);
		// The side strips span the full height, and the top and bottom strips fill only the gap
		// between them, so no area is painted twice.
		canvas.drawRect(0, 0, horizontalPadding, getHeight(), paint);
		// 绘制右边2
		canvas.drawRect(getWidth() - horizontalPadding, 0,
				getWidth(), getHeight(), paint);
		// 绘制上边3
		canvas.drawRect(horizontalPadding, 0, getWidth()
				- horizontalPadding, topPadding, paint);
		// 绘制下边4
		canvas.drawRect(horizontalPadding, getHeight() - topPadding,
				getWidth() - horizontalPadding, getHeight(), paint);
		
		// 绘制外层边框颜色
		paint.setColor(borderColor);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		// The stroke is centered on the square's edge, so half its width overlaps the image area.
		canvas.drawRect(horizontalPadding, topPadding, getWidth()
				- horizontalPadding, getHeight() - topPadding, paint);
	}
}
