/*
 * Click handler that calls the activity's scrollToTop() only for a view with id to_top_iv; other
 * ids match no case and do nothing.
 */
package com.midenix.meila.mass.beautymakeup;

import android.view.View;

import com.midenix.meila.R;

class TagsVideoToTopListener implements View.OnClickListener {
	final TagsVideoActivity activity;

	TagsVideoToTopListener(TagsVideoActivity tagsVideoActivity) {
		activity = tagsVideoActivity;
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_top_iv:// 点击到顶部
                activity.scrollToTop();
            break;
        }
    }

}
