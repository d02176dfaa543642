/*
 * Lists topics as rows with a title, the first image and a checkbox, and keeps the checked state
 * in the ListView instead of the adapter. Each bind attaches a TopicCheckChangeListener for that
 * row's position and sets the checkbox from the list's checked item position. A change flows back
 * through that listener to the callback and a refresh.
 */
package com.midenix.meila.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.StringUtils;

import java.util.List;

public class TopicSubmitAdapter extends BaseAdapter
{

	final String tag = getClass().getSimpleName();
	BaseActivityGroup activity;
	BitmapManager imageLoader;
	List<Topic> topics;

	/**
	 * interface for row checked change
	 * 
	 */
	public interface CheckedChangeCallback
	{
		void onCheckedChange();
	}

	public TopicSubmitAdapter(BaseActivityGroup activity, Handler h, CheckedChangeCallback callback)
	{
		this.activity = activity;
		imageLoader = new BitmapManager(activity);
		this.handler = h;
		this.callback = callback;
	}

	Handler handler;
	CheckedChangeCallback callback;

	// class for views in each row of list
	class ViewHolder
	{
		public TextView titleView;
		public ImageView imageView;
		public CheckBox checkBox;
		public View lineView;
		public View bottomSpaceView;
	}


	/**
	 * set list data
	 */
	public void setDataList(List<Topic> topics)
	{
		// Does not notify; the list shows the new topics only after notifyDataSetChanged.
		this.topics = topics;
	}

	public int getCount()
	{
		return topics != null ? topics.size() : 0;
	}

	public Object getItem(int position)
	{
		// Returns the position itself, not the Topic.
		return position;
	}

	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{

		ViewHolder holder = null;

		// Rows are recycled with a ViewHolder kept in the view's tag, so findViewById runs once
		// per inflated row.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity)
					.inflate(R.layout.item_trial_submit_list, null, true);

			holder.titleView = (TextView) convertView.findViewById(R.id.tv_topic_title);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_choose);
			holder.bottomSpaceView = convertView.findViewById(R.id.view_bottom_space);
			holder.lineView = convertView.findViewById(R.id.view_line);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		Topic topic = topics.get(position);
		if(parent instanceof ListView){
			
			ListView listView = (ListView) parent; 
			// A new listener is set on every bind because a recycled checkbox may now stand for a
			// different position.
			holder.checkBox.setOnCheckedChangeListener(new TopicCheckChangeListener(this, listView, position));
			
			// getCheckedItemPosition reports a position only in single-choice mode, so at most one
			// row shows as checked.
			boolean checked = (listView.getCheckedItemPosition () == position);
			if(checked != holder.checkBox.isChecked ()){
				holder.checkBox.setChecked(checked);
			}
			
		}
		
		// The last row drops its divider line and shows a bottom space instead.
		if(position == getCount ()-1){
			holder.lineView.setVisibility(View.GONE);
			holder.bottomSpaceView.setVisibility(View.VISIBLE);
		}else{
			holder.lineView.setVisibility(View.VISIBLE);
			holder.bottomSpaceView.setVisibility(View.GONE);
		}
		
		if(topic != null){
			holder.titleView.setText(topic.title);
			// The image is loaded only when the first image has a non-empty img2.
			if(topic.imgs != null && topic.imgs.size () >0 && StringUtils.isNotEmpty(topic.imgs.get(0).img2)){
				imageLoader.loadBitmap(holder.imageView, topic.imgs.get(0).img2, null, null);
			}
		}
		

		return convertView;
	}
}
