/*
 * Loads the full choice list by running VBookChooseListLoadTask. getLastCreateTime returns the
 * last item's create_time, or 0 when the list is empty.
 */
package com.midenix.meila.home.vbook;

import com.midenix.meila.util.LogUtil;

public class VBookChooseAllActivity extends VBookChooseItemActivity {

	long getLastCreateTime() {
		long lastCreateTime = this.getDefaultTime();
		if(items.size() >0){
			lastCreateTime = items.get(items.size()-1).create_time;
		}
		return lastCreateTime;
	}

	long getDefaultTime() {
		return 0;
	}

	@Override
	public void getChooseList() {
		LogUtil.d(tag, "getChooseList");
		new VBookChooseListLoadTask(this).execute();
	}

}
