/*
 * Shows a list of video items in the same item_collect_vbook row layout as VBookListAdapter. Title
 * and summary are set through TextHelper, and the banner url is loaded through the adapter's own
 * BitmapManager into the row image, with results delivered to a VideoImageCallback. The play icon
 * is made visible on each non-null bind.
 */
package com.midenix.meila.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.emoji.TextHelper;

import java.util.List;

public class VideoListAdapter extends BaseAdapter {

	private BaseActivityGroup activity;
	private LayoutInflater inflater;
	private List<VideoListItem> dataList;
	public BitmapCoder.ImageCallback imageLoadListener;
	private BitmapManager bitmapLoader;

	public VideoListAdapter(BaseActivityGroup a) {
		imageLoadListener = new VideoImageCallback(this);
		this.activity = a;
		inflater = LayoutInflater.from(a);
		bitmapLoader = new BitmapManager(a);
	}

	public void setDataList(List<VideoListItem> dataList) {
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
		VideoViewHolder holder = null;
		if (convertView == null) {
			holder = new VideoViewHolder();
			// The row layout is the VBook one, so both adapters depend on the same view ids:
			// image_iv, image_play_iv, title_tv and des_tv.
			convertView = inflater.inflate(R.layout.item_collect_vbook, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.image_iv);
			holder.playImage = (ImageView) convertView.findViewById(R.id.image_play_iv);
			holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
			holder.desView = (TextView) convertView.findViewById(R.id.des_tv);
			convertView.setTag(holder);
		} else {
			holder = (VideoViewHolder) convertView.getTag();
		}
		
		// A null item sets nothing, leaving a recycled row's earlier title, summary and image in
		// place.
		VideoListItem item = dataList.get(position);
		if (item != null) {
		    TextHelper.setText(holder.titleView, item.title, this.activity);
		    TextHelper.setText(holder.desView, item.summary, activity);
		    // The banner field is loaded here, where the VBook adapter uses cover1_img from its
		    // own item type.
		    bitmapLoader.loadBitmap(holder.image, item.banner, imageLoadListener,null);
		    // Set on each bind because the shared layout's play icon is hidden by the VBook
		    // adapter.
		    holder.playImage.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	class VideoViewHolder {
		ImageView image;
		ImageView playImage;
		TextView titleView;
		TextView desView;
	}
}
