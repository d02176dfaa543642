/*
 * Shows a titled grid of hot-search keywords whose column count and spacing come from the app's
 * screen width and three dimension resources. initView inflates the layout, reads those
 * dimensions, sizes the grid through measureNum and binds an adapter to the keywords list;
 * setKeywordList later refills that same list and notifies the adapter. Item clicks go to a
 * HotSearchItemClickListener built with this view, and setItemCallback stores the outside callback
 * in the package-visible itemCallback field.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.HotSearchAdapter;
import com.midenix.meila.bean.KeyWords;
import com.midenix.meila.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 热搜控件
 */
public class MeilaHotSearchLayout extends LinearLayout {

	public interface OnKeywordClickListener {
		void onKeywordClick(KeyWords keyWords);
	}

	private TextView titleView; // 标题
	private GridView gridView;
	private HotSearchAdapter adapter;
	OnKeywordClickListener itemCallback;
	List<KeyWords> keywords;
	/**
	 * GradView 左右的padding值
	 * */
	private int sidePadding;
	/**
	 * 每个Item之间的间隔
	 */
	private int columnGap;
	/**
	 * 每个Item的宽度
	 */
	private int columnWidth;

	/**
	 * 每两个item之间的间隔
	 */
	private int horizontalSpacing;

	public MeilaHotSearchLayout(Context context) {
		super(context);
		initView(context);
	}

	public MeilaHotSearchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MeilaHotSearchLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		View hotSearchLayout = LayoutInflater.from(context).inflate(R.layout.hot_search_layout, null);
		addView(hotSearchLayout);
		gridView = (GridView) hotSearchLayout.findViewById(R.id.gv_hot_search);
		titleView = (TextView) hotSearchLayout.findViewById(R.id.tv_title);
		sidePadding = (int) context.getResources().getDimension(R.dimen.px_28_w750);
		columnGap = (int) context.getResources().getDimension(R.dimen.px_18_w750);
		columnWidth = (int) context.getResources().getDimension(R.dimen.px_134_w750);

		keywords = new ArrayList<KeyWords>();
		adapter = new HotSearchAdapter(context);
		adapter.setDataList(keywords);
		// measureNum must run after the three dimensions are read. It sets horizontalSpacing as a
		// side effect, which the check below relies on. The log call runs it a second time with
		// the same result.
		gridView.setNumColumns(measureNum());
		LogUtil.d("显示个数", ": " + measureNum());
		if (horizontalSpacing != 0) {
			gridView.setHorizontalSpacing(horizontalSpacing);
		}
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new HotSearchItemClickListener(this));
	}

	/**
	 * Replaces all four paddings, so any left or right padding on the grid becomes 0.
	 */
	public void setGradViewPadding() {
		if (gridView != null) {
			gridView.setPadding(0, (int) getResources().getDimension(R.dimen.px_32_w750), 0,
					(int) getResources().getDimension(R.dimen.px_32_w750));
		}
	}

	/**
	 * 隐藏标题
	 */
	public void hideTextView() {
		titleView.setVisibility(View.GONE);
	}

	/**
	 * 隐藏标题
	 */
	public void setHideTitleText() {
		titleView.setVisibility(View.GONE);
	}

	/**
	 * 设置标题
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * 计算一排可以显示几个TextView
	 */
	public int measureNum() {
		int displayNum;
		int screenWidth = MeilaApplication.screenWidth;
		LogUtil.d("屏幕宽度", ": " + screenWidth);
		// 消除padding和最后一个Item产生gap后剩余的间隔
		int denominator = screenWidth - sidePadding * 2 + columnGap;
		LogUtil.d("denominator", ": " + denominator);
		// 每个展示的Item的宽度+一个gap
		int numerator = columnWidth + columnGap;
		LogUtil.d("numerator", ": " + numerator);
		// 计算一排可显示的个数
		displayNum = denominator / numerator;
		// 计算出gap
		horizontalSpacing = (screenWidth - sidePadding * 2 - columnWidth * displayNum) / (displayNum - 1);
		return displayNum;
	}

	/**
	 * 设置item点击回调
	 */
	public void setItemCallback(OnKeywordClickListener callback) {
		this.itemCallback = callback;
	}

	public void setKeywordList(List<KeyWords> keywordList) {
		// A null or empty list is ignored, and the previous keywords stay shown.
		if (keywordList == null || keywordList.size() == 0) {
			return;
		}
		// The list handed to the adapter in initView is refilled in place rather than replaced.
		if (keywords != null) {
			keywords.clear();
		} else {
			keywords = new ArrayList<KeyWords>();
		}

		keywords.addAll(keywordList);
		adapter.notifyDataSetChanged();
	}

}
