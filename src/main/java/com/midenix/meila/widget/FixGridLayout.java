/*
 * Lays children out left to right and wraps to a new row when the next child would pass the
 * container width, with set gaps between children and between rows. onMeasure and onLayout run the
 * same walk over visible children, so the measured height matches where children are placed.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FixGridLayout extends ViewGroup {

	private int horizontalSpacing = 0;
	private int verticalSpacing = 0;

	public FixGridLayout(Context context) {
		super(context);
	}

	public FixGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FixGridLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Gap before each child after index 0 in a row; no relayout is requested, so it applies at the
	 * next layout pass.
	 */
	public void setMarginRight(int horizontalSpacing) {
		this.horizontalSpacing = horizontalSpacing;
	}

	public void setmMarginBottom(int verticalSpacing) {
		this.verticalSpacing = verticalSpacing;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int childCount = getChildCount();

		int lineHeight = 0, lines = 0, h = 0, totalWidth = 0;
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				LayoutParams p = child.getLayoutParams();
				int mWidthMeasureSpec = 0, mHeightMeasureSpec = 0;
				if (p != null) {
					// A WRAP_CONTENT size gives spec 0, which is UNSPECIFIED with size 0, letting
					// the child choose its own size.
					if (p.width == LayoutParams.FILL_PARENT || p.width == LayoutParams.MATCH_PARENT)
						mWidthMeasureSpec = widthMeasureSpec;
					else if (p.width == LayoutParams.WRAP_CONTENT)
						mWidthMeasureSpec = 0;
					else
						mWidthMeasureSpec = MeasureSpec.makeMeasureSpec(p.width, MeasureSpec.EXACTLY);
					if (p.height == LayoutParams.FILL_PARENT || p.height == LayoutParams.MATCH_PARENT)
						mHeightMeasureSpec = widthMeasureSpec;
					else if (p.height == LayoutParams.WRAP_CONTENT)
						mHeightMeasureSpec = 0;
					else
						mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY);
				}
				child.measure(mWidthMeasureSpec, mHeightMeasureSpec);

				int childWidth = child.getMeasuredWidth();
				int childHeight = child.getMeasuredHeight();
				if (childWidth > width)
					childWidth = width;
				if (i == 0)
					totalWidth += childWidth;
				else
					totalWidth += horizontalSpacing + childWidth;
				// Example: width 300, gap 10, children 100 wide: 100, 210, then 320 wraps, so the
				// third starts row 1 with totalWidth 100.
				if (totalWidth > width) {
					totalWidth = childWidth;
					lines++;
				}
				// Row height is the last visible child's height, so rows are taken as equal
				// height; with height 40 and row gap 8, row 1 ends at 88.
				lineHeight = childHeight;
				// bottom of the current row
				h = lines * lineHeight + lineHeight + verticalSpacing * lines;
			}
		}
		setMeasuredDimension(width, h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		int w = r - l;

		int totalWidth = 0, lineHeight = 0, lines = 0;
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				int childWidth = child.getMeasuredWidth();
				int childHeight = child.getMeasuredHeight();
				if (childWidth > w)
					childWidth = w;
				if (i == 0)
					totalWidth += childWidth;
				else
					totalWidth += horizontalSpacing + childWidth;
				if (totalWidth > w) {
					totalWidth = childWidth;
					lines++;
				}
				lineHeight = childHeight;
				int h1 = lines * lineHeight + lineHeight + verticalSpacing * lines;
				// The right edge sits at the running width and the bottom at the row end, both in
				// this view's own coordinates.
				child.layout(totalWidth - childWidth, h1 - childHeight, totalWidth, h1);
			}
		}
	}

}
