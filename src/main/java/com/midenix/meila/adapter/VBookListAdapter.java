/*
 * Shows a list of VBook items in the item_collect_vbook row layout. Title and summary are set
 * through TextHelper, and cover1_img is loaded through the adapter's own BitmapManager, with
 * results delivered to a VBookImageCallback. VideoListAdapter uses the same layout and holder
 * fields; here the play icon is hidden on every non-null bind.
 */
package com.midenix.meila.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.emoji.TextHelper;

import java.util.List;

public class VBookListAdapter extends BaseAdapter {
	private BaseActivityGroup activity;
	private LayoutInflater inflater;
	private List<VBookListItem> dataList;
	public BitmapCoder.ImageCallback imageLoadListener;
	private BitmapManager bitmapLoader;

	public VBookListAdapter(BaseActivityGroup a) {
		imageLoadListener = new VBookImageCallback(this);
		this.activity = a;
		inflater = LayoutInflater.from(a);
		bitmapLoader = new BitmapManager(a);
	}

	public void setDataList(List<VBookListItem> dataList) {
		this.dataList = dataList;
	}
	
	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		VBookViewHolder holder = null;
		if (convertView == null) {
			holder = new VBookViewHolder();
			convertView = inflater.inflate(R.layout.item_collect_vbook, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.image_iv);
			holder.playImage = (ImageView) convertView.findViewById(R.id.image_play_iv);
			holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
			holder.desView = (TextView) convertView.findViewById(R.id.des_tv);
			convertView.setTag(holder);
		} else {
			holder = (VBookViewHolder) convertView.getTag();
		}
		
		// A null item sets nothing, so a recycled row keeps its earlier content. A position beyond
		// the list throws from get.
		VBookListItem item = dataList.get(position);
		if (item != null) {
		    TextHelper.setText(holder.titleView, item.title, this.activity);
		    TextHelper.setText(holder.desView, item.summary, activity);
		    // The cover is requested on every bind with no placeholder set first, so what a
		    // recycled row shows while loading depends on BitmapManager.
		    bitmapLoader.loadBitmap(holder.image, item.cover1_img, imageLoadListener,null);
		    // Hidden because this layout is shared with video rows, where VideoListAdapter makes
		    // the same icon visible.
		    holder.playImage.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	class VBookViewHolder {
		ImageView image;
		ImageView playImage;
		TextView titleView;
		TextView desView;
	}
}
