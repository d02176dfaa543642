/*
 * Adapter callback that rebuilds selectedSlugs from the checked users and reports the checked
 * count to updateSubmitButton.
 */
package com.midenix.meila.home;

import com.midenix.meila.adapter.RecommendUserAdapter;
import com.midenix.meila.bean.RecomendUser;

import java.util.ArrayList;

/**
 * 推荐用户关注选择监听回调
 */
class RecommendUserSelectListener implements RecommendUserAdapter.OnUserItemClickListener {
	final HomePopRecomendActivity activity;

	RecommendUserSelectListener(HomePopRecomendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void userItemClicked(ArrayList<RecomendUser> users) {
		activity.selectedSlugs.clear();
		if (activity.selectedSlugs != null) {
			int count = 0;
			// Example: three users with the first and third checked give two slugs, in list order,
			// and a count of 2.
			for (int i = 0; i < users.size(); i++) {
				RecomendUser user = users.get(i);
				if (user.isChecked) {
					count++;
					activity.selectedSlugs.add(user.user.slug);
				}
			}
			activity.updateSubmitButton(count);
		}
	}
}
