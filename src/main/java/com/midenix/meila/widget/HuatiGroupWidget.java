/*
 * Shows MassItem tiles in a horizontally paged single row, four tiles per page, with a fixed
 * one-row height. setData empties the pager, copies the items and builds one page per four items,
 * each filling fixed slots from the item list. Scroll events from the pager reach this widget and
 * are passed on to an optional outside listener. Tile listeners are built with this widget and the
 * tile's data index, and onItemClicked passes the item on to groupClickListener if one is set.
 */
package com.midenix.meila.widget;

import com.midenix.meila.image.BitmapCoder;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.util.AppUtils;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HuatiGroupWidget extends RelativeLayout implements Pager.PagerCallback {
	
	/** Told which item was tapped. */
	public interface HuatiGroupClickListener {
		public void onHGClicked(MassItem item);
	}

	String logTag = getClass().getSimpleName();

	Context context;
	DisplayMetrics displayMetrics;
	BitmapManager imageLoader = new BitmapManager();
	/**
	 * One callback instance, holding this widget, is passed to every loadBitmap call in
	 * createPage.
	 */
	public BitmapCoder.ImageCallback imageLoadCallback = new HuatiImageLoadCallback(this);
	HuatiGroupClickListener groupClickListener = null;
	List<MassItem> items = new ArrayList<MassItem>();
	Pager pager;
	Map<Integer, Integer> positionMap = new HashMap<Integer, Integer>();

	public HuatiGroupWidget(Context context) {
		super(context);
		init(context);
	}

	public HuatiGroupWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public HuatiGroupWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	void onItemClicked(MassItem item) {
		if (groupClickListener != null)
			groupClickListener.onHGClicked(item);
	}

	/**
	 * Run by every constructor; it replaces any children with the inflated layout and registers
	 * this widget for the pager's scroll events.
	 */
	void init(Context context) {
		this.context = context;
		displayMetrics = context.getResources().getDisplayMetrics();
		View v = View.inflate(context, R.layout.pager_source_raw, null);
		this.removeAllViews();
		this.addView(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pager = (Pager) v.findViewById(R.id.pager);
		pager.setOnTouchListener(new HuatiTouchListener(this));
		pager.addOnScrollListener(this);
	}

	public void setHGroupClickListener(HuatiGroupClickListener groupClickListener) {
		this.groupClickListener = groupClickListener;
	}

	/**
	 * A null list acts like an empty one, which leaves the pager with no pages and its height
	 * unchanged.
	 */
	public void setData(List<MassItem> items) {
		pager.removeAllViews();
		this.items.clear();
		if (items != null)
			this.items.addAll(items);
		if (this.items.size() > 0) {
			// Rounds up, e.g. 9 items give 2, plus 1 for the remainder, so 3 pages.
			int pagNum = this.items.size() / 4;
			if (this.items.size() % 4 > 0)
				pagNum++;
			for (int i = 0; i < pagNum; i++) {
				pager.addView(createPage(i));
			}
			updatePagerHeight();
		}
	}

	/**
	 * Slot j on a page shows items[pageIndex*4 + j], e.g. page 2, j=1 shows item 9. Empty slots
	 * are made INVISIBLE so the row keeps its four-slot spacing.
	 */
	View createPage(int pageIndex) {
		View pager = View.inflate(context, R.layout.group4, null);
		for (int j = 0; j < 4; j++) {
			int dataIndex = pageIndex * 4 + j;
			View item = pager.findViewById(getResources().getIdentifier("group_item" + (j + 1), "id",
					AppUtils.getPackageName()));
			if (dataIndex < this.items.size()) {
				item.setVisibility(View.VISIBLE);
				MassItem homeItem = this.items.get(dataIndex);
				ImageView imageView = (ImageView) item.findViewById(R.id.iv_pic);
				// img_res of 0 means the image is loaded by URL; any other value is a local
				// drawable.
				if (homeItem.img_res == 0)
					imageLoader.loadBitmap(imageView, homeItem.img, imageLoadCallback, homeItem.img);
				else
					imageView.setImageResource(homeItem.img_res);
				TextView title = (TextView) item.findViewById(R.id.tv_title);
				title.setText(homeItem.title);
				// An unparsable or null color throws and is ignored, keeping the default title
				// color.
				try {
					title.setTextColor(Color.parseColor(homeItem.text_color));
				} catch (Exception e) {
				}
				TextView subtitle = (TextView) item.findViewById(R.id.tv_subtitle);
				subtitle.setText(homeItem.subtitle);
				subtitle.setVisibility(TextUtils.isEmpty(homeItem.subtitle) ? View.GONE
						: View.VISIBLE);
			} else {
				item.setVisibility(View.INVISIBLE);
			}
			item.setOnClickListener(new HuatiItemClickListener(this, dataIndex));
		}
		return pager;
	}

	public int getPageCount() {
		return pager != null ? pager.getChildCount() : 0;
	}

	public void setCurrentPage(int pageIndex) {
		if (pager != null)
			pager.setCurrentPage(pageIndex);
	}

	/**
	 * Always one row, whatever the item count: a quarter of the screen width plus 14dp, e.g. 720
	 * px wide gives 180 px plus 14dp.
	 */
	void updatePagerHeight() {
		if (pager != null) {
			int maxHeight = 0;
			maxHeight = (int) (1.0 * displayMetrics.widthPixels / 4.0 + ToastUtil.dip2px(context, 14f));
			ViewGroup.LayoutParams params = pager.getLayoutParams();
			if (params != null) {
				params.height = maxHeight;
				pager.setLayoutParams(params);
			}
		}
	}
	private Pager.PagerCallback pageScrollListener;
	public void setPageScrollListener(Pager.PagerCallback l) {
		pageScrollListener = l;
	}
	
	public Pager.PagerCallback getPageScrollListener() {
		return pageScrollListener;
	}
	@Override
	public void onScroll(int newX) {
		if (pageScrollListener != null)
			pageScrollListener.onScroll(newX);
	}

	/**
	 * Only forwards; unlike the eight-per-page widget, no current page or dots are tracked here.
	 */
	@Override
	public void onViewScrollFinished(int currentPage) {
		if (pageScrollListener != null)
			pageScrollListener.onViewScrollFinished(currentPage);
	}
}
