/*
 * Forwards a click to the adapter's item callback, passing the topic bound when it was built.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.Topic;

	class ItemClickAdapterListener implements View.OnClickListener{

		final HuatiListAdapter adapter;
		final Topic topic;
		ItemClickAdapterListener(HuatiListAdapter adapter, Topic topic) {
			this.adapter = adapter;
			this.topic = topic;
		}
		@Override
		public void onClick(View v) {
			adapter.itemCallBack.onItemClick(topic);
			
		}
	}
