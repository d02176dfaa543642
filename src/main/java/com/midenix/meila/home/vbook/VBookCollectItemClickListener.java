/*
 * Opens a collected vbook when its row is tapped, using the item's slug with the vbook jump label.
 */
package com.midenix.meila.home.vbook;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.VBookListItem;

class VBookCollectItemClickListener implements AdapterView.OnItemClickListener {

    final VBookCollectActivity activity;

    VBookCollectItemClickListener(VBookCollectActivity activity) {

        this.activity = activity;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Offset by the list's header rows.
		VBookListItem item = activity.items.get(position-activity.innerListView.getHeaderViewsCount());
		// Rows with a null item or an empty slug are ignored, so no jump is attempted without a
		// target.
		if(item != null && !TextUtils.isEmpty(item.slug)){
			MeilaJump.jump(activity.currentActivity, item.slug, MeilaJump.JumpLabel.vbook.name());
		}
	}
}
