/*
 * Forwards a tap on one gift giver's avatar, as set up in TopicDetailAdapter.fillLikeUserInfo, to
 * the adapter's callback as onUserClicked with that GiftItem's user; the tap is ignored while no
 * callback is set.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.GiftItem;

class GiftUserClickListener implements View.OnClickListener {
	TopicDetailAdapter adapter;
	GiftItem  giftItem;
	GiftUserClickListener(TopicDetailAdapter mTopicDetailAdapter,GiftItem giftItem) {
		 	this.adapter = mTopicDetailAdapter;
	        this.giftItem = giftItem;
	}
	 @Override
     public void onClick(View v) {
         if (adapter.callback != null) {
             adapter.callback.onUserClicked(giftItem.user);
         }
     }
 }
