/*
 * Click handler shared by several views of FreshHuatiActivity that dispatches on the clicked
 * view's id. The to-top button reloads data, the left button goes back, and the publish button
 * opens topic publishing with its start animation.
 */
package com.midenix.meila.user;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;

class FreshHuatiClickListener implements View.OnClickListener {
	final FreshHuatiActivity activity;

	FreshHuatiClickListener(FreshHuatiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.to_top_iv:
				this.activity.postLoadData();
				break;
			case R.id.left_iv:
				this.activity.back();
				break;
			case R.id.iv_tag_topic_publish:
				// Publishing requires a logged-in user; otherwise the login screen opens instead
				// and no click is logged.
				if (this.activity.checkUserLogin(null)) {
					StatFunctions.log_click_tagdetail_addvtalk();
					this.activity.startActivity(TopicpublishFragmentActivity.getStartActIntent(this.activity.activityGroup, TopicpublishFragmentActivity.SelectImageType.publish_topic, 1));
					this.activity.setStartTopicpublishAnim(this.activity.activityGroup);
				} else {
					this.activity.jumpToUserLogin();
				}
				break;
		}
	}
}
