/*
 * getView inflates item_nail_style rows and caches their views in a ViewHolder tag. It sends every
 * image load to one BitmapManager with the shared StyleSelectImageCallback. The list is held by
 * reference, and setDataList swaps it without notifying observers, so the caller must refresh the
 * list afterwards.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.StyleItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the nail style list. Each row shows a title, an icon and up to two preview images
 * taken from the first two entries of the item's imgs list.
 */
public class StyleSelectAdapter extends BaseAdapter {
	private BaseActivityGroup activity;
	/**
	 * Built from the activity in the constructor and used for the icon and both preview images of
	 * every row.
	 */
	BitmapManager imageLoader;
	/**
	 * One callback is shared by every row. It sets a bitmap only when the view's tag still
	 * matches, so recycled rows do not show stale images.
	 */
	BitmapCoder.ImageCallback imageCallback = new StyleSelectImageCallback(this);
	private List<StyleItem> items;
	
	public StyleSelectAdapter(BaseActivityGroup activity, List<StyleItem> itemsList) {
		this.activity = activity;
		imageLoader = new BitmapManager(activity);
		// A null list becomes an empty list here, but setDataList can still store null, so
		// getCount and getView keep their own null checks.
		if (itemsList != null){
			items = itemsList;
		} else{
			items = new ArrayList<StyleItem>();
		}
	}
	
	public void setDataList(List<StyleItem> itemsList) {
		items = itemsList;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the position, not the StyleItem. Callers that need the item must read it
		// from the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with no parent, so the layout parameters declared on the row's root in the
			// XML are not applied.
			convertView = View.inflate(activity, R.layout.item_nail_style, null);
			holder = new ViewHolder();
			holder.icon = (ImageView)convertView.findViewById(R.id.iv_nail_style_icon);
			holder.title = (TextView)convertView.findViewById(R.id.tv_nail_style_title);
			holder.firstImage = (ImageView)convertView.findViewById(R.id.img1);
			holder.secondImage = (ImageView)convertView.findViewById(R.id.img2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A position past the end of the list, which can happen after setDataList shrinks it,
		// gives null. The recycled row is then returned with its old content.
		StyleItem item = items != null && position < items.size() ? items.get(position) : null;
		if(item != null) {
			holder.title.setText(item.title);
			imageLoader.loadBitmap(holder.icon, item.icon, imageCallback, null);
			holder.icon.setVisibility(View.VISIBLE);
			// Visibility is set on every branch because recycled rows keep the state from their
			// previous item.
			if(item.imgs != null && item.imgs.size() > 0) {
				// Each entry and its img field are checked separately, so a null first entry hides
				// the first slot while the second slot can still show.
				if(item.imgs.get(0) != null && item.imgs.get(0).img != null) {
					holder.firstImage.setVisibility(View.VISIBLE);
					imageLoader.loadBitmap(holder.firstImage, item.imgs.get(0).img, imageCallback, null);
				} else {
					holder.firstImage.setVisibility(View.GONE);
				}
				// The second image needs at least two entries. For example, a list of one shows
				// the first image and hides the second.
				if(item.imgs.size()>=2 && item.imgs.get(1) != null && item.imgs.get(1).img != null) {
					holder.secondImage.setVisibility(View.VISIBLE);
					imageLoader.loadBitmap(holder.secondImage, item.imgs.get(1).img, imageCallback, null);
				} else {
					holder.secondImage.setVisibility(View.GONE);
				}
			} else {
				holder.firstImage.setVisibility(View.GONE);
				holder.secondImage.setVisibility(View.GONE);
			}
			
		}
		return convertView;
	}

	/**
	 * Row view cache stored as the convertView tag and read back when a row is recycled.
	 */
	class ViewHolder {
		ImageView icon;
		TextView title;
		ImageView firstImage;
		ImageView secondImage;
	}
}
