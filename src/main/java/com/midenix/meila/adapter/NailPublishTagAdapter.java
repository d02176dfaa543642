/*
 * Shows style tags as text chips for publishing and marks those found in a selection list that the
 * adapter holds by reference. getView styles each chip by membership in that list, and
 * NailPublishTagClickListener adds and removes entries and restyles the chip in place. items stays
 * null until setDataList is called, so getCount reports zero until then.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.StyleItem;

import java.util.ArrayList;
import java.util.List;

public class NailPublishTagAdapter extends BaseAdapter {

	private List<StyleItem> items;
	private LayoutInflater inflater;
	private Handler handler;
	/**
	 * Package-visible so the click listener can change it. Membership is tested with
	 * List.contains, so StyleItem equality decides which chips look selected.
	 */
	List<StyleItem> selectedItems;

	Activity activity;

	public NailPublishTagAdapter(Activity activity, Handler myHandler, List<StyleItem> selectedItemsList) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		handler = myHandler;
		selectedItems = selectedItemsList;
	}

	public void setDataList(List<StyleItem> itemsList, List<StyleItem> selectItemsList) {
		if (itemsList != null) {
			items = itemsList;
		} else {
			items = new ArrayList<StyleItem>();
		}
		// A null selection keeps the current list, so the existing selection stays across a data
		// reload.
		if (selectItemsList != null) {
			selectedItems = selectItemsList;
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the StyleItem.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PublishTagViewHolder holder = null;
		if (convertView == null) {
			holder = new PublishTagViewHolder();

			convertView = inflater.inflate(R.layout.item_nail_publish_tag_list, parent, false);
			holder.tagText = (TextView) convertView.findViewById(R.id.tv_tag1);

			convertView.setTag(holder);
		} else {
			holder = (PublishTagViewHolder) convertView.getTag();
		}

		StyleItem item = items.get(position);
		if (item != null) {
			holder.tagText.setVisibility(View.VISIBLE);
			holder.tagText.setText(item.title);
			// Both branches set the background and the text colour, so a reused chip matches its
			// new item: the check background with white text, or the tag background with #666666
			// grey.
			if (selectedItems.contains(item)) {
				holder.tagText.setBackgroundResource(R.drawable.corner_d8_bgcheck);
				holder.tagText.setTextColor(Color.WHITE);
			} else {
				holder.tagText.setBackgroundResource(R.drawable.corner_d8_bgtag);
				holder.tagText.setTextColor(Color.parseColor("#666666"));
			}
			// The listener keeps this holder so it can restyle the chip without a list refresh.
			holder.tagText.setOnClickListener(new NailPublishTagClickListener(this, item,holder));
		}

		return convertView;
	}

	class PublishTagViewHolder {
		TextView tagText;
	}
}
