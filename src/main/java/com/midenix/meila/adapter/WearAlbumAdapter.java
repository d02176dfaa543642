/*
 * Binds a list of outfit albums into rows showing a cover image, a title and a date label. Rows
 * are recycled through a holder kept in the row's tag. Covers load asynchronously through a shared
 * loader and callback. The date label reads "today" or "yesterday" in Chinese, and otherwise shows
 * a month-day string.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.WearAlbumItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.DateUtils;

import java.util.List;

public class WearAlbumAdapter extends BaseAdapter{

	List<WearAlbumItem> items;
	BaseActivityGroup activity;
	BitmapManager imageLoader;
	private BitmapCoder.ImageCallback imageCallback;
	
	public WearAlbumAdapter(BaseActivityGroup activity,List<WearAlbumItem> items){
		this.items = items;
		this.activity = activity;
		imageLoader = new BitmapManager(this.activity);
		imageCallback = new WearAlbumImageLoadCallback(this);
	}
	
	public void setDataList(List<WearAlbumItem> items){
		// Only replaces the reference; the caller must call `notifyDataSetChanged` so the list
		// refreshes.
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the album item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WearAlbumViewHolder wearAlbumViewHolder;
		// Only one row layout is used, so any recycled row can be reused as is.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_wear_album_list,
					null);
			wearAlbumViewHolder = new WearAlbumViewHolder();
			wearAlbumViewHolder.image = (ImageView) convertView
					.findViewById(R.id.iv);
			wearAlbumViewHolder.titleText = (TextView) convertView
					.findViewById(R.id.tv_title);
			wearAlbumViewHolder.dateText = (TextView) convertView
					.findViewById(R.id.tv_date);

			convertView.setTag(wearAlbumViewHolder);

		} else {
			wearAlbumViewHolder = (WearAlbumViewHolder) convertView.getTag();
		}

		// Relies on `getCount` returning 0 when `items` is null, so this is only reached with a
		// non-null list and a position in range.
		WearAlbumItem item = items.get(position);
		if (item != null) {
			imageLoader.loadBitmap(wearAlbumViewHolder.image, item.img, imageCallback,null);
			wearAlbumViewHolder.titleText.setText(item.title);
			// Today's and yesterday's albums get a relative label, checked in that order, and
			// older ones fall back to the month-day format.
			if(DateUtils.isToday(item.create_time)){
				wearAlbumViewHolder.dateText.setText("今天");
			}else if(DateUtils.isYesterday(item.create_time)){
				wearAlbumViewHolder.dateText.setText("昨天");
			}else{
				wearAlbumViewHolder.dateText.setText(DateUtils.getMonthDay(item.create_time));
			}
			
		}
		return convertView;
	}

	class WearAlbumViewHolder {
		ImageView image;
		TextView titleText;
		TextView dateText;
	}

}
