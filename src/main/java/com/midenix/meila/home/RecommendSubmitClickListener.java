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
				// Type 1003 submits interests and type 1001 submits followed users; other types do
				// nothing.
				if (activity.openType == 1003) {
					activity.loadInterests();
				} else if (activity.openType == 1001) {
					activity.loadTags();
				}
				break;
		}
	}
}
