/*
 * Lays out visible children left to right in a fixed number of equal-width columns, wrapping after
 * each full row; columns default to 4 and spacing to 0 when the attributes are absent. onMeasure
 * records each row's height, the tallest child plus its vertical margins, in rowHeights and adds
 * spacing between rows. onLayout reads that list to step down row by row, so it relies on the
 * measure pass before it.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.midenix.meila.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 按固定列数等宽排列子View的网格布局
 */
public class NGridLayout extends FrameLayout {
	private Context context;
	private int columns;
	private int spacing;
	private int width;
	private int height;
	private int cellWidth;
	private List<Integer> rowHeights = new ArrayList<Integer>();
	public NGridLayout(Context context) {
		this(context, null);
	}

	public NGridLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NGridLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context =context;
		TypedArray ta = this.context.obtainStyledAttributes(attrs, R.styleable.NGridLayout);
        columns = ta.getInteger(R.styleable.NGridLayout_columns, 4);
        spacing = ta.getDimensionPixelOffset(R.styleable.NGridLayout_spacing, 0);
        ta.recycle();
		init();
	}

	void init() {
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		rowHeights.clear();
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		Log.i("NGridLayout", "onMeasure");
		
		width = MeasureSpec.getSize(widthMeasureSpec);
		int totalHeight = 0;
		int rowHeight = 0;
		int childIndex = 0;
		int childCount=getChildCount();
		
		// Integer division splits the width evenly; e.g. width 1000 and 3 columns gives cells of
		// 333, leaving 1 pixel empty at the right.
		cellWidth=width/columns;
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			if(childView.getVisibility()!=View.GONE) {
				LayoutParams params=(LayoutParams) childView.getLayoutParams();
				
				int childHeight=childView.getMeasuredHeight();
				if(params.topMargin+childHeight+params.bottomMargin>rowHeight)
					rowHeight=params.topMargin+childView.getMeasuredHeight()+params.bottomMargin;
				// 行满时记录行高；未满的最后一行在循环后记录
				if((childIndex+1)%columns==0){
					rowHeights.add(rowHeight);
					totalHeight += rowHeight;
					rowHeight = 0;
				}
				if(childIndex%columns==0&&childIndex!=0)
					totalHeight+=spacing;
				childIndex++;
			}
			childView.setMinimumWidth(cellWidth);
		}
		// Adds a partial last row: e.g. 3 columns and 7 shown children record two full rows in the
		// loop, and 2 * 3 < 7 adds the third. With no shown children nothing is added and the
		// height is 0.
		if(rowHeights.size()*columns<childIndex){
			rowHeights.add(rowHeight);
			totalHeight += rowHeight;
		}
		height = totalHeight;
		setMeasuredDimension(width,height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = 0;
		int y = 0;
		int childIndex = 0;
		int rowIndex = 0;
		
		for (int i = 0; i < getChildCount(); i++) {
			View childView = getChildAt(i);
			LayoutParams params=(LayoutParams) childView.getLayoutParams();
			if(childView.getVisibility()==View.GONE)
				continue;
			// A new row starts when the column index wraps to 0, but not at the first shown child; y
			// moves down by the previous row height plus spacing.
			if (childIndex % columns == 0 && childIndex != 0) {
				y=y+rowHeights.get(rowIndex)+spacing;
				rowIndex++;
				x=0;
			}
			// Each child fills exactly cellWidth at its measured height and is pushed down by its
			// top margin; the bottom margin counts only toward the row height.
			childView.layout(x, y+params.topMargin, x + cellWidth, y + params.topMargin+childView.getMeasuredHeight());
			childIndex++;
			x+=cellWidth;
		}
	}
}
