/*
 * Shows a list of videos, each row holding a banner image, a title and a summary, plus a selected
 * tag and a play icon whose visibility is set by the caller of getItemView. getView passes false
 * for both, so list rows built through it never show them. Images are loaded through the
 * activity's eventListener.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;

import java.util.List;

public class VideoChooseAdapter extends BaseAdapter  {
	
	BitmapManager imageLoader;
	
	BaseActivityGroup activity;
	
	/**
	 * Kept by reference as passed in; a null list gives a count of 0.
	 */
	List<VideoListItem> list;
	
	public VideoChooseAdapter(BaseActivityGroup activity,List<VideoListItem> list){
		this.list = list;
		this.activity = activity;
		imageLoader = new BitmapManager(activity);
	}
	
	@Override
	public int getCount() {
		
		return list == null ? 0 : list.size();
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
		
		return getItemView(convertView, list.get(position),false,false);
	}
	
	public View getItemView(View convertView,VideoListItem video,boolean showPlayLogo,boolean isSeleted){
		VideoChooseHolder holder = null;
		// Only a null convertView is inflated, since this adapter has a single row type.
		if(convertView==null){
			convertView = View.inflate(activity, R.layout.item_video_choose, null);
			holder = new VideoChooseHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.img);
			holder.titleTv = (TextView) convertView.findViewById(R.id.tv1);
			holder.summaryTv = (TextView) convertView.findViewById(R.id.tv2);
			holder.tagIv = (ImageView) convertView.findViewById(R.id.tag_iv);
			holder.playIv = (ImageView) convertView.findViewById(R.id.video_play_iv);
			convertView.setTag(holder);
		}else{
			holder = (VideoChooseHolder) convertView.getTag();
		}
		imageLoader.loadBitmap(holder.image, video.banner, activity.eventListener, null);
		holder.titleTv.setText(video.title);
		holder.summaryTv.setText(video.summary);
		// GONE rather than INVISIBLE, so hidden icons take no space in the row.
		holder.tagIv.setVisibility(isSeleted ? View.VISIBLE : View.GONE);
		holder.playIv.setVisibility(showPlayLogo ? View.VISIBLE : View.GONE);
		
		return convertView;
	}
	
	class VideoChooseHolder{
		ImageView image;
		TextView titleTv;
		TextView summaryTv;
		ImageView tagIv;
		ImageView playIv;
	}
	
}
