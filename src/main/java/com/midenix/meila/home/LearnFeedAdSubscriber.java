/*
 * Rx subscriber that feeds an ad payload into the learn-feed fragment's banner: it replaces the
 * shared adDetails list, refreshes the banner view with the payload's interval, then pauses the
 * banner loop. Completion and errors are ignored.
 */
package com.midenix.meila.home;

import com.midenix.meila.bean.AdInfo;

import rx.Subscriber;

class LearnFeedAdSubscriber extends Subscriber<AdInfo> {
	final HomeLearnFeedFragment.FeedTaskManager bannerHolder;

	LearnFeedAdSubscriber(HomeLearnFeedFragment.FeedTaskManager bannerHolder) {
		this.bannerHolder = bannerHolder;
	}

	@Override
	public void onCompleted() {
	}

	@Override
	public void onError(Throwable e) {
	}

	@Override
	public void onNext(AdInfo adInfo) {
		// A null emission leaves the previous ads and banner state untouched.
		if (adInfo != null) {
			bannerHolder.feedFragment.adDetails.clear();
			bannerHolder.feedFragment.adDetails.addAll(adInfo.ads);
			bannerHolder.feedFragment.bannerView.refresh(bannerHolder.feedFragment.adDetails, adInfo.interval);
			bannerHolder.feedFragment.pauseBannerLoper();
		}
	}
}
