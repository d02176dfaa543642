/*
 * Starts the ware search screen when the footer is tapped, passing the adapter's topic slug and
 * waiting for a result with request code 1005. Taps do nothing while that slug is empty.
 */
package com.midenix.meila.adapter;

import android.content.Intent;
import android.view.View;

import com.midenix.meila.mbuy.SearchWareWithCosmeticbagActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;

class AddWareClickListener implements View.OnClickListener {
	final UsedWareListAdapter adapter;

	AddWareClickListener(UsedWareListAdapter usedWareListAdapter) {
		adapter = usedWareListAdapter;
	}

	public void onClick(View view) {
		LogUtil.e("test", "getFooterView --> onClick : mHuatiSlug = " + adapter.huatiSlug);
		// The slug is read at tap time, not when the listener is built, so a later setHuatiSlug
		// still takes effect.
		if(StringUtils.isNotEmpty(adapter.huatiSlug)){
			Intent intent = SearchWareWithCosmeticbagActivity.getStartActIntent(adapter.activity, true,adapter.huatiSlug, true);
			adapter.activity.startActivityForResult(intent, 1005);
		}
	}
}
