/*
 * Builds rows of adapter views as horizontal LinearLayouts stacked inside this layout, and wraps
 * to a new row when an item's estimated width exceeds what remains. Widths are estimated from each
 * item's text measured with a Paint, not from the views themselves. Each row's budget is the
 * screen width less the layout padding. The padding and text size setters must therefore be called
 * before setAdapter, which reads them once while placing every item.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.midenix.meila.R;
import com.midenix.meila.adapter.BaseListAdapter;
import com.midenix.meila.util.ToastUtil;

public class WrapGridView extends LinearLayout {

	private BaseListAdapter adapter;
	DisplayMetrics displayMetrics;
	private int remainingWidth;
	private int itemPadding;
	private int layoutPadding;
	private int textSize;
	Context context;

	public WrapGridView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public WrapGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public WrapGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
	}

	public void init() {
		displayMetrics = context.getResources().getDisplayMetrics();
		// Starts at the full display width. setLayoutPanding subtracts from it on every call, so
		// calling it twice removes the padding twice.
		remainingWidth = displayMetrics.widthPixels;
	}

	public void setItemPanding(int itempadding) {
		itemPadding = itempadding;
	}

	public void setLayoutPanding(int layoutpadding) {
		layoutPadding = layoutpadding;
		remainingWidth -= layoutPadding;
	}

	public void setTextSize(int textsize) {
		textSize = textsize;
	}

	@Override
	protected void measureChild(View child, int parentWidthMeasureSpec,
			int parentHeightMeasureSpec) {
		super.measureChild(child, parentWidthMeasureSpec,
				parentHeightMeasureSpec);
	}

	public void setAdapter(BaseListAdapter adapter) {
		this.adapter = adapter;
		// A null adapter leaves the existing rows in place, because removeAllViews runs only
		// inside this branch.
		if (adapter != null) {
			int restWidth = remainingWidth;
			LinearLayout lllview = (LinearLayout) View.inflate(context,
					R.layout.wrap_gridview_lllview, null);
			lllview.setPadding(0, 0, 0, context.getResources()
					.getDimensionPixelSize(R.dimen.px_20));
			this.removeAllViews();
			lllview.removeAllViews();
			for (int i = 0; i < adapter.getCount(); i++) {
				View itemview = adapter.getView(i);
				// Every item must be a String, or this cast throws a ClassCastException.
				String str = (String) adapter.getItem(i);
				Paint pt = new Paint();
				// With a textSize of 0 or below, the Paint keeps its default text size.
				if (textSize > 0) {
					pt.setTextSize(textSize);
				}
				// The measured text width goes through ToastUtil.dip2px before the item padding is
				// added, giving the width charged against the row.
				float str_dip_width = ToastUtil.dip2px(context,
						pt.measureText(str));
				int add_childwidth = (int) (str_dip_width + itemPadding);
				Log.i("<<<<<<<<<<<<>>>>>>>>>>>dddd", "setAdapter:strwidth:"
						+ str_dip_width + "vW:" + add_childwidth + "restW:"
						+ restWidth + "mDisWith:" + remainingWidth);
				 // When the item does not fit, the current row is committed and i-- retries the
				 // same item on a fresh row. An item wider than a whole empty row is placed alone
				 // on that row.
				 if (restWidth < add_childwidth && lllview.getChildCount() > 0) {
				 this.addView(lllview, LayoutParams.MATCH_PARENT,
				 LayoutParams.WRAP_CONTENT);
				 i--;
				 restWidth = this.remainingWidth;
				 lllview = (LinearLayout)
				 View.inflate(context,R.layout.wrap_gridview_lllview, null);
				 lllview.setPadding(0, 0, 0,
				 context.getResources().getDimensionPixelSize(R.dimen.px_20));
				 lllview.removeAllViews();
				 } else {
				 restWidth -= add_childwidth;
				 lllview.addView(itemview,
				 LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				 // The last item closes the final row. For example, with a 1000 budget and items
				 // costing 400, 400 and 300, the third leaves only 200 and so forces the first row
				 // out. It then lands on a new row that this branch adds. An empty adapter adds no
				 // rows.
				 if (i == adapter.getCount() - 1) {
				 this.addView(lllview, LayoutParams.MATCH_PARENT,
				 LayoutParams.WRAP_CONTENT);
				 }
				 }
			}
		}
	}
}
