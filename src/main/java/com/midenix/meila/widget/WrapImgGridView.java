/*
 * Builds rows of adapter image views as horizontal LinearLayouts inside this layout. Each item's
 * width is its image scaled to itemImgHeight plus itemPadding, and a new row starts when that no
 * longer fits the remaining width. The row budget is the screen width less the layout padding, and
 * all setters must run before setAdapter, which reads them once.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.midenix.meila.R;
import com.midenix.meila.adapter.BaseListAdapter;
import com.midenix.meila.bean.ImgItem;

public class WrapImgGridView extends LinearLayout {

	private BaseListAdapter adapter;
	DisplayMetrics displayMetrics;
	private int remainingWidth;
	private int itemPadding;
	private int layoutPadding;
	private int textSize;
	private int itemImgHeight;
	Context context;

	public WrapImgGridView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public WrapImgGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public WrapImgGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
	}

	public void init() {
		displayMetrics = context.getResources().getDisplayMetrics();
		// setLayoutPanding subtracts from this starting width on every call, so repeated calls
		// shrink the rows each time.
		remainingWidth = displayMetrics.widthPixels;
	}

	public void setItemPanding(int itempadding) {
		itemPadding = itempadding;
	}
	
	public void setItemImgHeight(int imgHeight) {
		itemImgHeight = imgHeight;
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
		// A null adapter leaves the current rows untouched.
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
				// Every item must be an ImgItem, or the cast throws a ClassCastException.
				ImgItem item = (ImgItem) adapter.getItem(i);
				int str_dip_width = 0;
				if(item.img_height > 0) {
					// Integer math multiplies before dividing. For example, itemImgHeight 200 for
					// a 600 by 400 image gives 200 * 600 / 400 = 300. An image whose height is 0
					// or below is charged only its padding.
					str_dip_width = itemImgHeight * item.img_width/item.img_height;
				}
				int add_childwidth = str_dip_width + itemPadding;
				if (restWidth < add_childwidth && lllview.getChildCount() > 0) {
					this.addView(lllview, LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					// Retries the same item on a new row. An item wider than a full row is placed
					// alone on an empty row.
					i--;
					restWidth = this.remainingWidth;
					lllview = (LinearLayout) View.inflate(context,
							R.layout.wrap_gridview_lllview, null);
					lllview.setPadding(0, 0, 0, context.getResources()
							.getDimensionPixelSize(R.dimen.px_20));
					lllview.removeAllViews();
				} else {
					restWidth -= add_childwidth;
					lllview.addView(itemview, LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					// The last item adds the open row, so an empty adapter produces no rows at
					// all.
					if (i == adapter.getCount() - 1) {
						this.addView(lllview, LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
					}
				}
			}
		}
	}
}
