/*
 * Handles a tap on the recommended video header by logging the page source and title, then jumping
 * to the recommendation's target.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.util.LogUtil;

class RecommendHeaderClickListener implements View.OnClickListener {
	final RecommendVideoAdapter adapter;

	RecommendHeaderClickListener(RecommendVideoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		// The adapter's current recommendation is read at tap time, so a null one makes the tap do
		// nothing.
		if (adapter.recommendVideo != null) {

			try {
				StatFunctions.log_click_videodetail_recommend(adapter.pageSource,
                      adapter.recommendVideo.title);
		  	} catch (Exception ex) {
		  		LogUtil.e("MultiplicityBaseAdapter", ex.getMessage());
		  	}

			MeilaJump.jump(adapter.activity, adapter.recommendVideo.jump_data, adapter.recommendVideo.jump_label);
		}
	}
}
