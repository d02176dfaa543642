/*
 * Click handler bound to one related item; it forwards that item and the list position captured at
 * construction to the activity's onReferClick.
 */
package com.midenix.meila.home.video;

import android.view.View;

import com.midenix.meila.bean.VideoReferItem;

class ReferItemClickListener implements View.OnClickListener {
	final VideoDetailActivity activity;
	final int position;
	final VideoReferItem referItem;

	ReferItemClickListener(VideoDetailActivity activity, VideoReferItem item, int itemPosition) {
		this.activity = activity;
		this.referItem = item;
		this.position = itemPosition;
	}

	@Override
	public void onClick(View v) {
		activity.onReferClick(referItem, position);
	}
}
