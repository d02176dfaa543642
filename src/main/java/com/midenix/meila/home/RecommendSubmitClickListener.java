/*
 * Submit button handler that picks the action from the activity's openType: interests-edger calls
 * loadInterests, recommend calls loadTags, and any other type or view id does nothing.
 */
package com.midenix.meila.home;

import android.view.View;

import com.midenix.meila.R;

/**
 * 提交按钮点击监听。
 */
class RecommendSubmitClickListener implements View.OnClickListener {
	final HomePopRecomendActivity activity;

	RecommendSubmitClickListener(HomePopRecomendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_submit:
				if (activity.openType == HomePopRecomendActivity.INTERESTS_EDGER_OPEN_TYPE) {
					activity.loadInterests();
				} else if (activity.openType == HomePopRecomendActivity.RECOMMEND_OPEN_TYPE) {
					activity.loadTags();
				}
				break;
		}
	}
}
