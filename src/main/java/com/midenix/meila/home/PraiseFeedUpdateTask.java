/*
 * Background pass over the best-feed fragment's data list. It finds the first item whose feed jump
 * data equals the given value, ignoring case, copies the praise's like flag and count onto it, and
 * sets needRefresh.
 */
package com.midenix.meila.home;

import android.text.TextUtils;

import com.midenix.meila.bean.FeedDataInHomepage;
import com.midenix.meila.bean.Praise;

class PraiseFeedUpdateTask implements Runnable{
	final String jumpData; final Praise praise;

	PraiseFeedUpdateTask(PraiseUpdateReceiver outer, String jumpData, Praise praise) {
        this.outer = outer;
		this.jumpData = jumpData;
		this.praise = praise;
    }

    final PraiseUpdateReceiver outer;

    public void run() {
    	int size = outer.fragment.feedDataList.size();
		for (int i = 0; i < size; i++){
			// Items with no feed or empty jump data are skipped; if nothing matches, needRefresh
			// is not touched.
			if (outer.fragment.feedDataList.get(i).feed != null 
					&& !TextUtils.isEmpty(outer.fragment.feedDataList.get(i).feed.jump_data) 
						&& outer.fragment.feedDataList.get(i).feed.jump_data.equalsIgnoreCase(jumpData)){
				outer.fragment.feedDataList.get(i).is_like = praise.is_like;
				outer.fragment.feedDataList.get(i).like_count = praise.like_count;
				outer.fragment.needRefresh = true;
				break;
			}
		}
    }
}
