/*
 * Backs a topic list that shows either videos or vbooks, chosen by isVideo. getCount and getView
 * both read from the matching list, and both kinds inflate the same row layout of one image and
 * one title. Images are requested through a BitmapManager created per adapter, and the shared
 * ImageLoadListener places each finished bitmap into its view.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;

import java.util.List;

/**精选课程话题列表adapter*/
public class TopicVideoAdapter extends BaseAdapter {
    
    BitmapManager imageLoader;
    List<VideoListItem> videoList;
    
    List<VBookListItem> vbookList;
    
    Activity activity;
    
    /**是否是视频*/
    boolean isVideo;
    
    public TopicVideoAdapter(Activity activity){
        
        this.activity = activity;
        imageLoader = new BitmapManager(activity);
    }
    
    public void setVbookList(List<VBookListItem> vbookList){
        
        this.vbookList = vbookList;
    }
    
    public void setVideoList(List<VideoListItem> videoList){
        this.videoList = videoList;
    }
    
    public void setIsVideo(boolean isVideo){
        this.isVideo = isVideo;
    }
    
    /**
     * Field initialisers run before the constructor body, so this single callback exists before
     * any row is bound and is shared by all rows.
     */
    BitmapCoder.ImageCallback imageLoadCallback=new ImageLoadListener(this);

    
    @Override
    public int getCount() {
        
        int count = 0;
        
        if(isVideo){
            if(videoList != null){
                count = videoList.size();
            }
        }else{
            if(vbookList != null){
                count = vbookList.size();
            }
        }
        
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a list element; getItemId does the same.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        View ret = null;
        
        // Recycled views are reused across both branches without a type check.
        if(isVideo){
            ret = getVideoView(convertView,videoList.get(position),true);
        }else{
            ret = getVbookView(convertView,vbookList.get(position),false);
        }
        
        return ret;
    }
    
    public View getVideoView(View convertView, VideoListItem video,boolean isFirst) {
    	VideoTopicHolder holder = null;
    	// Only a null convertView is inflated; any other view is assumed to carry a
    	// VideoTopicHolder tag.
    	if(convertView==null){
    		convertView = View.inflate(activity, R.layout.item_video_and_vbook_for_topic, null);
    		holder = new VideoTopicHolder();
    		holder.image = (ImageView) convertView.findViewById(R.id.img);
    		holder.title = (TextView) convertView.findViewById(R.id.title_tv);
    		convertView.setTag(holder);
    	}else{
    		holder = (VideoTopicHolder) convertView.getTag();
    	}
    	imageLoader.loadBitmap(holder.image, video.banner, imageLoadCallback, null);
    	
    	// Rows whose jump_label equals the name of the url label show the title; every other
    	// label, including a null one, shows the summary.
    	if(MeilaJump.JumpLabel.url.name().equals(video.jump_label)){
    		holder.title.setText(video.title);
    	}else{
    		holder.title.setText(video.summary);
    	}
    	
        return convertView;
    }
    
    class VideoTopicHolder{
    	ImageView image;
    	TextView title;
    }
    
    
    public View getVbookView(View convertView, VBookListItem vbook,boolean vs) {
    	VideoTopicHolder holder = null;
    	if(convertView==null){
    		convertView = View.inflate(activity, R.layout.item_video_and_vbook_for_topic, null);
    		holder = new VideoTopicHolder();
    		holder.image = (ImageView) convertView.findViewById(R.id.img);
    		holder.title = (TextView) convertView.findViewById(R.id.tv1);
    		convertView.setTag(holder);
    	}else{
    		holder = (VideoTopicHolder) convertView.getTag();
    	}
    	// The cover image falls back from the thumbnail to cover1 and then to cover2. If all three
    	// are empty, the empty cover2 value is what gets passed to the loader.
    	String imgUrl = vbook.cover_thumb_img;
    	if(TextUtils.isEmpty(imgUrl)){
    		imgUrl = vbook.cover1_img;
			if(TextUtils.isEmpty(imgUrl)){
				imgUrl = vbook.cover2_img;
			}
    	}
    	imageLoader.loadBitmap(holder.image, imgUrl, imageLoadCallback, null);
    	
    	holder.title.setText(vbook.title);
    	
        return convertView;
    }
    
    
}
