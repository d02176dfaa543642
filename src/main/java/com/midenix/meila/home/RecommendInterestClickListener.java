package com.midenix.meila.home;

import com.midenix.meila.adapter.PersonalInterestAdapter;
import com.midenix.meila.bean.PersonalInterst;

import java.util.ArrayList;

/**
 * 推荐兴趣点击回调，用于显示选中的兴趣数目及更新选择结果。
 */
class RecommendInterestClickListener implements PersonalInterestAdapter.InterestClickListener {
	final HomePopRecomendActivity activity;

	RecommendInterestClickListener(HomePopRecomendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void interestClickedListener(ArrayList<PersonalInterst> interests) {
		// Replaces the stored interests with the adapter's list, then enables save and the submit
		// button from the checked count.
		if (activity.userInterests != null) {
			activity.userInterests.clear();
			if (interests != null) {
				activity.userInterests.addAll(interests);
				int count = 0;
				for (PersonalInterst interest : interests) {
					if (interest.is_interest) {
						count++;
					}
				}
				activity.setSaveBtnEnable(count);
				activity.updateSubmitButton(count);
			}
		}
	}
}
