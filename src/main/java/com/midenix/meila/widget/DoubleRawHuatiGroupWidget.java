/*
 * Shows MassItem tiles as a horizontally paged grid, eight tiles per page, with a row of page dots
 * and a "more" button. setData empties the pager, copies the items and builds one page plus one
 * dot per eight items, then sizes the pager to one or two tile rows. The pager reports scrolling
 * to this widget, which passes it on to an optional outside listener and, when a scroll finishes,
 * records the page and refreshes which dot is enabled. Tile listeners are built with this widget
 * and the tile's data index, and onItemClicked passes the item on to the HuatiGroupClickListener
 * if one is set.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.AppUtils;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing PagerCallback lets init register the widget itself as the pager's scroll listener.
 */
public class DoubleRawHuatiGroupWidget extends RelativeLayout implements Pager.PagerCallback {
	/** Told when the "more" button is tapped. */
	public interface GroupCallBack {
		public void onMoreClick();
	}

	String logTag = getClass().getSimpleName();
	Context context;
	DisplayMetrics displayMetrics;
	BitmapManager imageLoader = new BitmapManager();
	/**
	 * One callback instance, holding this widget, is passed to every loadBitmap call made in
	 * createPage.
	 */
	public BitmapCoder.ImageCallback imageLoadCallback = new DoubleRawImageLoadCallback(this);
	HuatiGroupWidget.HuatiGroupClickListener groupClickListener = null;
	List<MassItem> items = new ArrayList<MassItem>();
	Pager pager;
	LinearLayout indicatorContainer;
	private TextView moreButton;
	Map<Integer, Integer> pageIndexMap = new HashMap<Integer, Integer>();

	public DoubleRawHuatiGroupWidget(Context context) {
		super(context);
		init(context);
	}

	public DoubleRawHuatiGroupWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public DoubleRawHuatiGroupWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	GroupCallBack callBack;

	public void setCallBack(GroupCallBack callBack) {
		this.callBack = callBack;
	}

	void onItemClicked(MassItem item) {
		if (groupClickListener != null)
			groupClickListener.onHGClicked(item);
	}

	/**
	 * Run by every constructor. Existing children are removed first, so the inflated layout is the
	 * only child, and the dots stay hidden until setData finds more than one page.
	 */
	void init(Context context) {
		this.context = context;
		displayMetrics = context.getResources().getDisplayMetrics();
		View v = View.inflate(context, R.layout.pager_source_raw, null);
		this.removeAllViews();
		this.addView(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pager = (Pager) v.findViewById(R.id.pager);
		indicatorContainer = (LinearLayout) v.findViewById(R.id.ll_indicator);
		indicatorContainer.setVisibility(View.GONE);
		moreButton = (TextView) v.findViewById(R.id.tv_more);
		moreButton.setOnClickListener(new DoubleRawMoreClickListener(this));
		pager.setOnTouchListener(new DoubleRawTouchListener(this));
		pager.addOnScrollListener(this);
	}

	public void setHGroupClickListener(HuatiGroupWidget.HuatiGroupClickListener groupClickListener) {
		this.groupClickListener = groupClickListener;
	}

	/**
	 * A null list is treated like an empty one; in that case no pages are built and only a log
	 * line is written.
	 */
	public void setData(List<MassItem> items) {
		pager.removeAllViews();
		this.items.clear();
		if (items != null)
			this.items.addAll(items);
		if (this.items.size() <= 0) {
			LogUtil.e(logTag, "no group");
		} else {
			// Rounds up the page count, e.g. 17 items give 2, plus 1 for the remainder, so 3
			// pages; 16 items give exactly 2.
			int pagNum = this.items.size() / 8;
			if (this.items.size() % 8 > 0)
				pagNum++;
			indicatorContainer.removeAllViews();
			if (pagNum <= 1) {
				indicatorContainer.setVisibility(View.GONE);
			} else {
				indicatorContainer.setVisibility(View.VISIBLE);
			}
			// One dot is added per page, so dot i in indicatorContainer stands for page i in
			// updateIndicator.
			for (int i = 0; i < pagNum; i++) {
				pager.addView(createPage(i));
				ViewGroup indicator = (ViewGroup) View.inflate(context, R.layout.item_pager_indicator, null);
				indicatorContainer.addView(indicator);
			}
			updatePagerHeight();
		}
	}

	/**
	 * Fills slots group_item1 to group_item8, looked up by resource name, with items[pageIndex*8 +
	 * j]; e.g. page 1, slot j=2 shows item 10. Slots past the data are made INVISIBLE rather than
	 * GONE so they still take up their grid space.
	 */
	View createPage(int pageIndex) {
		View pager = View.inflate(context, R.layout.group8_split, null);
		View split1 = pager.findViewById(R.id.split_horizontal);
		View split2 = pager.findViewById(R.id.split_vertical);
		split1.setVisibility(View.VISIBLE);
		split2.setVisibility(View.VISIBLE);
		for (int j = 0; j < 8; j++) {
			if (j == 0)
				split1.setVisibility(View.VISIBLE);
			if (j == 4)
				split2.setVisibility(View.VISIBLE);
			int dataIndex = pageIndex * 8 + j;
			View item = pager.findViewById(getResources().getIdentifier("group_item" + (j + 1), "id", AppUtils.getPackageName()));
			if (dataIndex < items.size()) {
				item.setVisibility(View.VISIBLE);
				MassItem homeItem = items.get(dataIndex);
				ImageView imageView = (ImageView) item.findViewById(R.id.iv_pic);
				// img_res of 0 means the image is loaded by URL through imageLoader; any other
				// value is used as a local drawable.
				if (homeItem.img_res == 0)
					imageLoader.loadBitmap(imageView, homeItem.img, imageLoadCallback, homeItem.img);
				else
					imageView.setImageResource(homeItem.img_res);
				TextView title = (TextView) item.findViewById(R.id.tv_title);
				title.setText(homeItem.title);
				// parseColor throws on a null or badly formed color, and the catch leaves the
				// title in its default color.
				try {
					title.setTextColor(Color.parseColor(homeItem.text_color));
				} catch (Exception e) {}
				TextView subtitle = (TextView) item.findViewById(R.id.tv_subtitle);
				subtitle.setText(homeItem.subtitle);
				subtitle.setVisibility(TextUtils.isEmpty(homeItem.subtitle) ? View.GONE : View.VISIBLE);

			} else {
				item.setVisibility(View.INVISIBLE);
			}

			item.setOnClickListener(new DoubleRawItemClickListener(this, dataIndex));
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
	 * Uses the total item count, not the page's: more than 4 items gives two rows, each a quarter
	 * of the screen width, plus 14dp, e.g. 1080 px wide gives 540 px plus 14dp, even when the last
	 * page holds only a few tiles.
	 */
	void updatePagerHeight() {
		if (pager != null) {
			int maxHeight = 0;
			if (items != null && items.size() > 4) {
				maxHeight = (int) (2.0 * displayMetrics.widthPixels / 4.0 + ToastUtil.dip2px(context, 14f));
			} else {
				maxHeight = (int) (1.0 * displayMetrics.widthPixels / 4.0 + ToastUtil.dip2px(context, 14f));
			}
			ViewGroup.LayoutParams params = pager.getLayoutParams();
			// If the pager has no layout params yet, the height is not changed.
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

	@Override
	public void onViewScrollFinished(int currentPage) {
		if (pageScrollListener != null)
			pageScrollListener.onViewScrollFinished(currentPage);
		// Stored after forwarding, so updateIndicator enables the dot for the page just settled
		// on.
		this.currentPage = currentPage;
		updateIndicator();
	}

	int currentPage = 0;

	/**
	 * Enables only the dot at currentPage. Each dot has its own try, so one child without an
	 * indicator view is logged and the rest are still updated.
	 */
	void updateIndicator() {
		try {
			int len = indicatorContainer.getChildCount();
			for (int i = 0; i < len; i++) {
				try {
					ImageView indicator = (ImageView) indicatorContainer.getChildAt(i).findViewById(R.id.indicator);
					indicator.setEnabled(i == currentPage);
				} catch (Exception e) {
					LogUtil.e(logTag, e);
				}
			}
		} catch (Exception e) {
			LogUtil.e(logTag, e);
		}
	}
}
