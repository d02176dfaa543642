/*
 * Click handler that calls scrollToTopDelayed() on the activity only for a view with id to_top_iv;
 * clicks on any other id fall through the switch.
 */
package com.midenix.meila.mass.beautymakeup;

import android.view.View;

import com.midenix.meila.R;

class TagsLatestVtalkToTopListener implements View.OnClickListener {
	final TagsLatestVtalkActivity activity;

	TagsLatestVtalkToTopListener(TagsLatestVtalkActivity tagsLatestVtalkActivity) {
		activity = tagsLatestVtalkActivity;
	}

	@Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_top_iv:// 点击到顶部
                activity.scrollToTopDelayed();
            break;
        }
	}
}
