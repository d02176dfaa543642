/*
 * Shows a list of topics, one row each with a title set through TextHelper, a cover image, an
 * update time, a visit count and a like count. The list comes in through setDataList, and getView
 * indexes it directly, so it must keep the size getCount reported. Cover images load through a
 * BitmapManager the adapter builds for itself. Results go to a TopicImageCallback, which paints a
 * bitmap only onto the view whose tag matches its url.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.DateUtils;
import com.midenix.meila.util.StringUtils;

import java.util.List;

public class TopicListAdapter extends BaseAdapter{
	private BaseActivityGroup activity;
	private LayoutInflater inflater ;
	private List<Topic> dataList;
	private BitmapManager bitmapLoader;
	public BitmapCoder.ImageCallback imageLoadListener;	
	
	public TopicListAdapter(BaseActivityGroup a){
		imageLoadListener = new TopicImageCallback(this);
		this.activity = a;
		inflater = LayoutInflater.from(a);
		// Each adapter owns its own BitmapManager built from the activity, unlike
		// SearchResultAdapter, which takes one in.
		bitmapLoader = new BitmapManager(a);
	}
	
	public void setDataList(List<Topic> dataList) {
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
		TopicViewHolder holder = null;
		// Any non-null convertView is reused, and its tag is cast to the TopicViewHolder set when
		// it was first inflated.
		if (convertView == null) {
			holder = new TopicViewHolder();
			// Inflating against the parent without attaching keeps the XML root's layout
			// parameters while leaving the list to add the row.
			convertView = inflater.inflate(R.layout.item_collect_home_huati, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_huati_img);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_huati_title);
			holder.createTimeView = (TextView) convertView.findViewById(R.id.tv_create_time);
			holder.visibleCountView = (TextView) convertView.findViewById(R.id.tv_visible_count);
			holder.messageCountView = (TextView) convertView.findViewById(R.id.tv_message_count);
			holder.createTimeLayout = (LinearLayout) convertView.findViewById(R.id.ll_create_time);
			holder.visibleCountLayout = (LinearLayout) convertView.findViewById(R.id.ll_visible_count);
			holder.messageCountLayout = (LinearLayout) convertView.findViewById(R.id.ll_message_count);
			convertView.setTag(holder);
		} else {
			holder = (TopicViewHolder) convertView.getTag();
		}
		
		// A null entry sets nothing, so a recycled row keeps whatever the previous topic put
		// there.
		Topic topic = dataList.get(position);
		if (topic != null) {
		    TextHelper.setText(holder.titleView, topic.title, this.activity);
		    
		    // Only the first image's img4 url is loaded. With no images, the default drawable is
		    // set, which also replaces any bitmap left on a recycled row.
		    if(topic.imgs != null && topic.imgs.size() > 0){
		    	String url = topic.imgs.get(0).img4;
		    	bitmapLoader.loadBitmap(holder.image, url, imageLoadListener,null);
		    } else{
		    	holder.image.setImageResource(R.drawable.img_topic_defaultimg);
		    }
		    
		    String timeString = DateUtils.getHuatiTimeString(topic.update_time);
		    // An empty time string hides the time layout with INVISIBLE, so it still occupies its
		    // space. The text is set either way.
		    if (!TextUtils.isEmpty(timeString)) {
		    	holder.createTimeLayout.setVisibility(View.VISIBLE);
			} else {
				holder.createTimeLayout.setVisibility(View.INVISIBLE);
			}
		    holder.createTimeView.setText(timeString);
		    // Only the time layout changes visibility; visibleCountLayout and messageCountLayout
		    // are never touched here.
		    holder.visibleCountView.setText(StringUtils.formatWithTimes(topic.visit_count));
		    
		    // Without like_info, the message count shows the plain string 0 rather than a
		    // formatted value.
		    if (topic.like_info != null) {
		    	holder.messageCountView.setText(StringUtils.formatWithTimes(topic.like_info.like_count));
			}else {
				holder.messageCountView.setText(String.valueOf(0));
			}
		    
		}
		return convertView;
	}
	
	class TopicViewHolder {
		ImageView image;
		TextView titleView;
		TextView createTimeView;
		TextView visibleCountView;
		TextView messageCountView;
		LinearLayout createTimeLayout;
		LinearLayout visibleCountLayout;
		LinearLayout messageCountLayout;
	}
}
