/*
 * Builds list rows for a list of topics, inflating a row layout once and then reusing it through a
 * holder kept in the view's tag. For each position, getView puts at most one flag image before the
 * topic text. It then shows up to three thumbnails through a BitmapManager and fills in the update
 * time and the visit and participation counts. The topic list is kept by reference, so whoever
 * changes it must tell the adapter to refresh.
 */
package com.midenix.meila.adapter;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.DateUtils;
import com.midenix.meila.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class ClubTopicAdapter extends BaseAdapter{
	BaseActivityGroup activity;
	BitmapManager bitmapLoader;
	List<Topic> topics;
	
	DisplayMetrics displayMetrics;
	
	/**
	 * Markup snippets whose src names a flag drawable; each row uses at most one of them.
	 */
	public final String guanFlagHtml = "<img src='flag_guan'/>";
    public final String hotFlagHtml = "<img src='flag_hot'/>";
    public final String jingFlagHtml = "<img src='flag_jing'/>";
	
	public ClubTopicAdapter(BaseActivityGroup activity, List<Topic> topics) {
		super();
		this.activity = activity;
		this.bitmapLoader = new BitmapManager(activity);
		this.topics = topics;
		
		this.displayMetrics = activity.getResources().getDisplayMetrics();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never reached with a null list.
		return this.topics == null ? 0 : this.topics.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the Topic; code that needs the topic reads it from the
		// list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClubTopicHolder holder;
		// Only a fresh row pays for inflation and the lookups; a recycled row gets its cached
		// views back from the tag.
		if(convertView == null){
			holder = new ClubTopicHolder();
			convertView = View.inflate(activity, R.layout.item_huatilist_in_club, null);
			holder.titleView = (TextView)convertView.findViewById(R.id.title_tv);
			holder.imgLayout = convertView.findViewById(R.id.img_layout);
			holder.imgOne = (RelativeLayout)convertView.findViewById(R.id.img_one);
			holder.imgMore = convertView.findViewById(R.id.img_more);
			holder.timeView = (TextView)convertView.findViewById(R.id.time_tv);
			holder.visit1View = (TextView)convertView.findViewById(R.id.visit1_tv);
			holder.visit2View = (TextView)convertView.findViewById(R.id.visit2_tv);
			convertView.setTag(holder);
		}else{
			holder = (ClubTopicHolder)convertView.getTag();
		}
		Topic topic = this.topics.get(position);
		String flagStr = "";
		// Priority is guan, then jing, then hot, so a topic with several flags shows only the
		// first that matches.
		if(topic.isGuan())
			flagStr = guanFlagHtml ;
		else if(topic.isJing())
			flagStr = jingFlagHtml ;
		else if(topic.isHot())
			flagStr =hotFlagHtml ;
		
		String titleFull = flagStr;
		// The flag markup is set first, then TextHelper applies the title to the same view.
		holder.titleView.setText(UrlUtil.formatString(activity, titleFull));
		TextHelper.setText(holder.titleView, topic.title, activity, true);
		
		// A null or empty image list hides the whole image block.
		if(topic.imgs != null && topic.imgs.size() > 0){
			holder.imgLayout.setVisibility(View.VISIBLE);
			holder.imgOne.setVisibility(View.GONE);
			holder.imgMore.setVisibility(View.VISIBLE);
			// Always three slots: with two images, iv1 and iv2 load and iv3 is hidden.
			for(int i=0;i<3;++i){
				// Slots are found by the resource names "iv1" to "iv3" in the app package, so
				// renaming those ids breaks the lookup.
				int imgResId = activity.getResources().getIdentifier("iv" + (i+1), "id", "com.midenix.meila");
				ImageView imgView = (ImageView)holder.imgMore.findViewById(imgResId);
				if(i < topic.imgs.size()){
					imgView.setVisibility(View.VISIBLE);
					bitmapLoader.loadBitmap(imgView,topic.imgs.get(i).img2,activity.eventListener, null);
				}else{
					// Clearing the bitmap stops a recycled row from showing a previous topic's
					// picture in an unused slot.
					imgView.setVisibility(View.INVISIBLE);
					imgView.setImageBitmap(null);
				}
				
				 ArrayList<ImageTask> tempTaskArr = new ArrayList<ImageTask> (topic.imgs.size());
	                for(ImgItem img:topic.imgs){
	                	tempTaskArr.add(ImageTask.makeFromUrl(img.img));
	                }
	               
			}
		}else{
			holder.imgLayout.setVisibility(View.GONE);
		}
		holder.timeView.setText(DateUtils.getHuatiTimeString(topic.update_time));
		// The count is joined straight onto the localized suffix with no separator.
		holder.visit1View.setText(topic.visit_count+activity.getString(R.string.visit));
		holder.visit2View.setText(topic.participate_count+activity.getString(R.string.participate));
		return convertView;
	}
	
	
	class ClubTopicHolder
	{
		TextView titleView;
		View imgLayout;
		RelativeLayout imgOne;
		View imgMore;
		TextView timeView;
		TextView visit1View,visit2View;
	}

}
