/*
 * Centers a left compound drawable together with the text by shifting the canvas right before the
 * normal TextView drawing runs; without a left drawable it draws like a plain TextView.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 以左图标让textview中的文字隐居中显示，仅修改了android:drawableLeft属性，其他按照普通的没差别。
 */
public class DrawableLeftCenterTextView extends TextView
{

	public DrawableLeftCenterTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public DrawableLeftCenterTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public DrawableLeftCenterTextView(Context context)
	{
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable[] drawables = getCompoundDrawables();
		if (drawables != null) {
			Drawable drawableLeft = drawables[0];
			if (drawableLeft != null) {
				float textWidth = getPaint().measureText(getText().toString());
				int drawablePadding = getCompoundDrawablePadding();
				int drawableWidth = 0;
				drawableWidth = drawableLeft.getIntrinsicWidth();
				// E.g. a view 300 px wide, text 100 px, drawable 24 px and padding 8 px give a
				// body of 132 px, so everything is shifted by (300 - 132) / 2 = 84 px.
				float bodyWidth = textWidth + drawableWidth + drawablePadding;
				canvas.translate((getWidth() - bodyWidth) / 2, 0);
			}
		}
		super.onDraw(canvas);
	}
}
