/*
 * Shows at most nine style tags as text chips. Clicking a chip sends its tag to the handler given
 * at construction, through NailTagClickListener. setDataList swaps the list by reference and does
 * not refresh the view itself.
 */
package com.midenix.meila.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.StyleItem;

import java.util.List;

public class NailTagAdapter extends BaseAdapter {

	private List<StyleItem> items;
	private LayoutInflater inflater;
	/**
	 * Package-visible so NailTagClickListener can post the clicked tag to it.
	 */
	Handler handler;
	
	private Context context;

	public NailTagAdapter(Context context, List<StyleItem> items,Handler myHandler) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
		handler = myHandler;
	}
	
	public void setDataList(List<StyleItem> itemsList) {
		items = itemsList;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (items != null){
			// Caps the row count at nine: 12 items give 9 rows, 5 give 5, and a null list gives 0.
			count = items.size() > 9 ? 9 : items.size();
		}
		return count;
	}

	@Override
	public StyleItem getItem(int position) {

		// An out-of-range position yields null instead of throwing, and getView then skips binding
		// that chip.
		return items.size() > position ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TagViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new TagViewHolder();

			convertView = inflater.inflate(R.layout.item_nail_tag, parent, false);
			viewHolder.tagText = (TextView) convertView.findViewById(R.id.tv_tag1);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TagViewHolder) convertView.getTag();
		}

		StyleItem item = getItem(position);
		if (item != null) {
			viewHolder.tagText.setVisibility(View.VISIBLE);
			viewHolder.tagText.setText(item.title);
			
			// A new listener on each bind ties the chip to the tag it now shows.
			viewHolder.tagText.setOnClickListener(new NailTagClickListener(this,item));

		}

		return convertView;
	}

	class TagViewHolder {
		TextView tagText;
	}

}
