/*
 * Supplies list rows for a fixed list of AppraiseItem objects given at construction. Each row
 * shows a title passed through TextHelper, a month-day date from create_time, and an image. Rows
 * are reused through a view holder stored as the row's tag. Each bind starts an image load through
 * one shared BitmapManager, with a callback tied to that row's item.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.AppraiseItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.DateUtils;
import com.midenix.meila.widget.WrapHeightImageView;

import java.util.List;

public class AppraiseAdapter extends BaseAdapter {

	BaseActivityGroup activity;
	List<AppraiseItem> items;
	BitmapManager bitmapLoader;

	public AppraiseAdapter(BaseActivityGroup activity, List<AppraiseItem> items){
		this.items = items;
		this.activity = activity;
		bitmapLoader = new BitmapManager(activity);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for a row in that case.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the AppraiseItem; getView reads the list
		// directly instead of going through here.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		AppraiseViewHolder holder;
		// Only a fresh row inflates the layout and looks up its three child views; a recycled row
		// reuses the holder kept in its tag.
		if (view == null) {
			view = View.inflate(activity, R.layout.item_appraise, null);

			holder = new AppraiseViewHolder();
			holder.imageView = (WrapHeightImageView)view.findViewById(R.id.iv);
			holder.titleView = (TextView)view.findViewById(R.id.title_tv);
			holder.timeView = (TextView)view.findViewById(R.id.time_tv);

			view.setTag(holder);
		} else {
			holder = (AppraiseViewHolder)view.getTag();
		}

		AppraiseItem item = items.get(position);
		TextHelper.setText(holder.titleView, item.title,activity);
		holder.timeView.setText(DateUtils.getMonthDay(item.create_time));

		// A new callback is built on every bind so it carries the item this row shows now, not the
		// one it showed before being recycled.
		bitmapLoader.loadBitmap(holder.imageView, item.img, new AppraiseImageCallback(this, item), null);
		return view;
	}

	class AppraiseViewHolder {
		WrapHeightImageView imageView;
		TextView titleView;
		TextView timeView;
	}



}
