/*
 * Lays out children left to right in rows and starts a new row when the next child would pass the
 * available width. onMeasure fixes each child's horizontal padding and height, measures its
 * natural width and derives the total height from the row count. onLayout repeats the same row
 * walk with the measured sizes, so the gap rules in both passes must stay identical for the rows
 * to match the measured height.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.midenix.meila.R;

public class WordWrapView extends ViewGroup{
	
    public WordWrapView(Context context) {
        super(context);
    }

    public WordWrapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();
		int row = 1; // 行号
		int lastRight = 0;
		int bottom;
		for(int i = 0; i < count; i ++) {
			View view = getChildAt(i);
			int width = view.getMeasuredWidth();
			int height = view.getMeasuredHeight();
			int width_total = r - l;
			// A child wider than the row less one gap is narrowed to fit. After that it fills a
			// row on its own, because both it and the next child overflow the running right edge.
			if(width > (width_total - getResources().getDimensionPixelSize(R.dimen.px_20_w750))) {
				width = width_total - getResources().getDimensionPixelSize(R.dimen.px_20_w750);
			}
			// lastRight is this child's right edge plus its trailing gap. For example, with a 700
			// px row and 20 px gaps, children 300 and 350 wide reach 320 and then 690. A third
			// child 100 wide would reach 810, so it wraps and lastRight becomes 120.
			lastRight = lastRight + width + getResources().getDimensionPixelSize(R.dimen.px_20_w750);
			if(lastRight > width_total) { // 已经超过本行了，需要换行

				lastRight = width + getResources().getDimensionPixelSize(R.dimen.px_20_w750);
				row = row + 1;
			}
			// Rows are treated as equal height: bottom is the row number times this child's height
			// plus the vertical gap, and the child sits just above that gap.
			bottom = (height + getResources().getDimensionPixelSize(R.dimen.px_30_w750)) * row;
			view.layout(lastRight - width - getResources().getDimensionPixelSize(R.dimen.px_20_w750), bottom - height - getResources().getDimensionPixelSize(R.dimen.px_30_w750), lastRight - getResources().getDimensionPixelSize(R.dimen.px_20_w750),
					bottom - getResources().getDimensionPixelSize(R.dimen.px_30_w750));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The spec size is used whatever its mode, so the view claims the whole offered width.
		// With no children, the height stays 0.
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int childCount = getChildCount();
		int height = 0; // 此ViewGroup的实际高度
		int row = 1; // 行号
		int lastRight = 0;
		int width_total = widthSize;;
		for(int i = 0; i < childCount; i ++) {
			final View childView = getChildAt(i);
			// Padding is set on every measure pass before the child measures, so the measured
			// width already includes it.
			childView.setPadding(getResources().getDimensionPixelSize(R.dimen.px_28_w750), 
					0, getResources().getDimensionPixelSize(R.dimen.px_28_w750), 0);
			// 计算每个子View的实现高度
			childView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.makeMeasureSpec(getResources().getDimensionPixelSize(R.dimen.px_54_w750), MeasureSpec.EXACTLY));
			int width = childView.getMeasuredWidth();
			int childHeight = childView.getMeasuredHeight();
			// 用来保存右边的位置
			lastRight = lastRight + width + getResources().getDimensionPixelSize(R.dimen.px_20_w750);
			if(lastRight > width_total) { // 已经超过本行了，需要换行

				lastRight = width + getResources().getDimensionPixelSize(R.dimen.px_20_w750);
				row = row + 1;
			}
			// 用来保存总的高度位置
			height = (childHeight + getResources().getDimensionPixelSize(R.dimen.px_30_w750)) * row;
		}
		// 自己设置此ViewGroup的宽度和高度
		setMeasuredDimension(widthSize, height);
	}

}
