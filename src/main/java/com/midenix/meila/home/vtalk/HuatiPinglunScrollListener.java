/*
 * Reacts only when a touch-driven scroll begins: it hides the reply bar and keyboard and sets
 * inputState to keep the typed value. Fling and idle states change nothing, and onScroll is empty.
 */
package com.midenix.meila.home.vtalk;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.midenix.meila.home.vtalk.HuatiPinglunDetailActivity.InputState;
import com.midenix.meila.util.ToastUtil;

/**
 * 列表的滚动监听 当移动列表时收起键盘
 * 
 */

class HuatiPinglunScrollListener implements OnScrollListener{
	final HuatiPinglunDetailActivity activity;

	HuatiPinglunScrollListener(HuatiPinglunDetailActivity parent){
		this.activity=parent;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			activity.inputState = InputState.pinglun_hide_fujian_keep_value;
			activity.hideReplyBar();
			ToastUtil.hideSoftInput(activity.currentActivity);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
}
