/*
 * Toggles one style tag in the publish adapter's selection list when its chip is clicked, and
 * restyles the chip in place with the same backgrounds and colours getView uses. A selected tag is
 * removed; an unselected tag is added unless the list already holds four, in which case a toast is
 * shown.
 */
package com.midenix.meila.adapter;

import android.graphics.Color;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.StyleItem;
import com.midenix.meila.util.ToastUtil;

class NailPublishTagClickListener implements View.OnClickListener {

	final NailPublishTagAdapter adapter;
	final StyleItem item;
	final NailPublishTagAdapter.PublishTagViewHolder holder;

	NailPublishTagClickListener(NailPublishTagAdapter NailPublishTagadapter, StyleItem styleItem, NailPublishTagAdapter.PublishTagViewHolder viewHolder) {
		super();
		adapter = NailPublishTagadapter;
		this.item = styleItem;
		holder = viewHolder;
	}

	@Override
	public void onClick(View view) {
	
		if(adapter.selectedItems.contains(item)){
			adapter.selectedItems.remove(item);
			holder.tagText.setBackgroundResource(R.drawable.corner_d8_bgtag);
			holder.tagText.setTextColor(Color.parseColor("#666666"));
		}else{
			// at most four tags can be selected
			if(adapter.selectedItems.size()<4)
			{
				// With three tags selected a fourth is added; with four, the else branch shows the
				// toast and nothing changes.
				holder.tagText.setBackgroundResource(R.drawable.corner_d8_bgcheck);
				adapter.selectedItems.add(item);
				holder.tagText.setTextColor(Color.WHITE);
			}else{
				ToastUtil.displayToast(adapter.activity, "每种标签最多只能四个哦");
			}
			
		}
		
	}

}
