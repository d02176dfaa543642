/*
 * Click handler that calls the activity's scrollToTopDelayed() only for a view with id to_top_iv;
 * clicks from views with other ids match no case and do nothing.
 */
package com.midenix.meila.mass.beautymakeup;

import android.view.View;

import com.midenix.meila.R;

class TagVTalkToTopListener implements View.OnClickListener {
	final TagVTalkListActivity activity;

	TagVTalkToTopListener(TagVTalkListActivity tagVTalkListActivity) {
		activity = tagVTalkListActivity;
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
