/*
 * Shows a list of Banner images in a MyViewPager, with a row of indicator dots and an auto-advance
 * timer. findViews inflates banner_page and wires up the pager, its listeners and the adapter; it
 * must run before setData, which fills the shared banners list and calls refresh. refresh sizes
 * the container to the first banner's aspect ratio, rebuilds one dot per banner and picks the
 * start page. It starts the timer only when there is more than one banner. onDestory stops the
 * timer.
 */
package com.midenix.meila.widget;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.midenix.meila.R;
import com.midenix.meila.adapter.BannerAdapter;
import com.midenix.meila.bean.Banner;
import com.midenix.meila.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class BannerPager extends RelativeLayout{
	final String TAG = getClass().getSimpleName();

	Activity activity;
	MyViewPager viewPager;
	BannerAdapter adapter;
	LinearLayout pointLayout;

	// 匹配容器宽度 高）
	ViewGroup outer;
	ViewGroup onePage;

	/**
	 * Pages for the first and last banner when there is more than one, otherwise both null; filled
	 * by setData.
	 */
	View[] pageViews = new View[2];

	/**
	 * Shared with every BannerAdapter built here, so clearing or filling it changes what the
	 * adapter shows.
	 */
	public List<Banner> banners = new ArrayList<Banner>();

	Handler handler = new Handler();
	/**
	 * Current auto-scroll timer; replaced by each startTimer call with a positive interval and
	 * cleared by onDestory.
	 */
	CountDownTimer timer = null;
	long timerStartTime = 0;
	/**
	 * Auto-scroll period in ms; setData overwrites it, and startTimer turns values under 300 into
	 * 5000.
	 */
	int intervalMs = 5000;
	DisplayMetrics metrics;
	
	/**
	 * Passed to the pager only inside findViews, so setViewNoScolor must be called before
	 * findViews to take effect.
	 */
	private boolean viewNoScroll = false;

	public BannerPager(Context context) {
		super(context);
	}

	public BannerPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BannerPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Replaces any existing content with a freshly inflated banner_page, so calling it again drops
	 * the old pager and its adapter.
	 */
	public void findViews(Activity ctx) {
		activity = ctx;
		metrics = ctx.getResources().getDisplayMetrics();
		adapter = new BannerAdapter(ctx, banners);
		LinearLayout mainRoot = (LinearLayout) View.inflate(ctx, R.layout.banner_page, null);
		this.removeAllViews();
		this.addView(mainRoot);

		// 匹配容器宽度
		outer = (ViewGroup) mainRoot.findViewById(R.id.outer);

		viewPager = (MyViewPager) outer.findViewById(R.id.pager);
		viewPager.setViewNoScolor(viewNoScroll);
		viewPager.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		onePage = (ViewGroup) outer.findViewById(R.id.one_page);
		onePage.setVisibility(View.GONE);
		OnTouchListener parentTouchListener = new BannerParentTouchListener(this);
		onePage.setOnTouchListener(parentTouchListener);

		pointLayout = (LinearLayout) outer.findViewById(R.id.guide_point_layout);
		pointLayout.setVisibility(View.GONE);

		viewPager.setOnPageChangeListener(new BannerPageListener(this));

		viewPager.setOnTouchListener(new BannerTouchListener(this));
	}

	/**
	 * Clears banners before creating the new adapter on the same list, then fills it. The interval
	 * is stored before refresh, which is where the timer starts.
	 */
	public void setData(List<Banner> itemlist, int interval) {
		banners.clear();
		adapter = new BannerAdapter(activity, banners);
		viewPager.setAdapter(adapter);
		if (itemlist != null && itemlist.size() > 0) {
			banners.addAll(itemlist);
		}

		adapter.notifyDataSetChanged();

		intervalMs = interval;
		refresh();

		if (banners.size() > 1) {
			pageViews[0] = adapter.getBannerPage(0);
			pageViews[1] = adapter.getBannerPage(adapter.getBannerCount() - 1);
		} else {
			pageViews[0] = null;
			pageViews[1] = null;
		}
	}

	void updatePointState(int position) {
		try {
			if (adapter.getBannerCount() == 0) {
				return;
			}

			int index = position;
			// When the adapter has more pages than banners, positions are shifted back by one and
			// wrapped. Example with 3 banners: position 1 gives (1-1+3)%3 = 0, and position 0
			// gives 2.
			if (adapter.getCount() > adapter.getBannerCount()) {
				index = position - 1 + adapter.getBannerCount();
				index = index % adapter.getBannerCount();
			}

			final int childCount = pointLayout.getChildCount();
			// With no dots childCount is zero, so the modulo throws ArithmeticException and the
			// outer catch logs it.
			index = index % childCount;
			for (int i = 0; i < childCount; i++) {
				try {
					View v = pointLayout.getChildAt(i);
					ImageView view = (ImageView) v.findViewById(R.id.img);
					// Only the matching dot's image is enabled; all others are disabled.
					view.setEnabled(i == index);
				} catch (Exception e) {
					LogUtil.e(TAG, e);
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
	}

	/**
	 * A zero or negative interval only stops the current timer. Otherwise the old timer is
	 * finished and cancelled, and a new BannerAutoScrollTimer starts with a Long.MAX_VALUE total,
	 * so it ticks every interval until cancelled.
	 */
	synchronized void startTimer(int interval_ms) {
		if (interval_ms <= 0) {
			if (timer != null) { // cancel current timer
				try {
					timer.onFinish();
					timer.cancel();
				} catch (Exception e) {
				}
			}
			timerStartTime = 0;
			return;
		}

		try {
			if (interval_ms < 300) {
				interval_ms = 5000;
			}

			if (timer != null) {
				try {
					timer.onFinish();
					timer.cancel();
				} catch (Exception e) {

				}
			}
			timer = new BannerAutoScrollTimer(this, Long.MAX_VALUE, interval_ms);
			timer.start();
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
	}

	/**
	 * 给指定viewgroup设置高度
	 */
	void setViewHeight(ViewGroup vg, int h) {
		if (vg != null) {
			ViewGroup.LayoutParams lp = vg.getLayoutParams();
			if (lp != null) {
				lp.height = h;
				vg.setLayoutParams(lp);
			}
		}
	}

	/**
	 * 重新刷新布局
	 */
	void refresh() {
		int newHeight = 0;
		adapter.setDataList(banners);
		adapter.notifyDataSetChanged();

		// 设置父容器高度
		if (banners.size() <= 0) {
			setViewHeight(outer, 0);
			pointLayout.setVisibility(View.GONE);
			pointLayout.removeAllViews();
			startTimer(-1);
		} else {
			// Height follows the first banner's aspect ratio at full screen width. Example: a
			// 750x300 image on a 1080-pixel screen gives ratio 1.44 and height 432.
			double showRatio = 1.0 * metrics.widthPixels / banners.get(0).img_width;
			newHeight = (int) (banners.get(0).img_height * showRatio);
			setViewHeight(outer, newHeight);

			pointLayout.setVisibility(View.VISIBLE);
			pointLayout.removeAllViews();
			for (int i = 0; i < banners.size(); i++) {
				ViewGroup point = (ViewGroup) View.inflate(activity, R.layout.item_banner_point, null);
				pointLayout.addView(point);
			}

			// Without extra pages the pager starts at 0; otherwise it starts at 1, which
			// updatePointState maps to the first dot.
			if (adapter.getCount() == adapter.getBannerCount()) {
				viewPager.setCurrentItem(0, false);
				updatePointState(0);
			} else {
				viewPager.setCurrentItem(adapter.getBannerCount() > 1 ? 1 : adapter.getBannerCount(), false); 
				updatePointState(viewPager.getCurrentItem());
			}

			if (banners.size() > 1) {
				pointLayout.setVisibility(View.VISIBLE);
			} else {
				// For a single banner, INVISIBLE hides the dot row while keeping its space.
				pointLayout.setVisibility(View.INVISIBLE);
			}

			if (banners.size() > 1) {
				startTimer(intervalMs);
			} else {
				startTimer(-1);
			}
		}
	}

	/**
	 * Stops auto-scrolling; a later refresh with several banners starts a new timer.
	 */
	public void onDestory() {
		if (timer != null) { // cancel current timer
			try {
				timer.onFinish();
				timer.cancel();
			} catch (Exception e) {

			}
		}
		timer = null;
	}
	
	public void setViewNoScolor(boolean noScroll){
		viewNoScroll = noScroll;
	}

	/** Reports a banner shown: its show URL. */
	void runTask(String url) {
		new BannerReportTask(this, url).execute();
	}
}
