/*
 * Routes events from the home feed list adapter back into the learn-feed fragment, using the
 * fragment's activity as the jump context and its multiplicityAdapter for redraws.
 */
package com.midenix.meila.home;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.adapter.HomePageFeedListAdapter;
import com.midenix.meila.bean.FeedDataInHomepage;
import com.midenix.meila.bean.MeilaJump;

/**
 * 列表数据适配器的回调实现。
 * <ul>
 * <li>点赞操作交给{@link HomeLearnFeedFragment#doPraise(FeedDataInHomepage)}处理</li>
 * <li>{@link #needRefresh()}刷新列表显示</li>
 * <li>{@link #onItemClick(String, String)}统计点击并按jump规则跳转</li>
 * </ul>
 */
class LearnFeedAdapterCallback implements HomePageFeedListAdapter.HomeFeedListener {
	final HomeLearnFeedFragment feedFragment;

	LearnFeedAdapterCallback(HomeLearnFeedFragment fragment) {
		this.feedFragment = fragment;
	}

	@Override
	public void onAddLike(FeedDataInHomepage onceMore) {
		feedFragment.doPraise(onceMore);
	}

	@Override
	public void needRefresh() {
		feedFragment.multiplicityAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(String jump_data, String jump_label) {
		// The statistic is written before the jump, using the same label and data that
		// MeilaJump.jump receives, under the page key "learn_home".
		StatFunctions.log_click_index_feeds_object("learn_home", jump_label, jump_data);
		MeilaJump.jump(feedFragment.activity, jump_data, jump_label);
	}

	@Override
	public void onInterestObservable(String interest_slug, int op_type) {
	}
}
