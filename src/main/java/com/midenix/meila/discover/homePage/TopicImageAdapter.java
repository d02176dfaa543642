/*
 * Feeds a grid of topic tiles, each showing the topic's first image and its author's avatar.
 * getView reuses a recycled tile when its id matches, caching both image views in a TopicHolder,
 * then asks the inherited image loader to fetch the pictures. The list is held by reference and
 * may be null, which gives an empty grid.
 */
package com.midenix.meila.discover.homePage;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ImageLoadingBaseAdapter;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.Topic;

import java.util.List;

public class TopicImageAdapter extends ImageLoadingBaseAdapter {
    private List<Topic> topics;
    private Activity activity;

    public TopicImageAdapter(Activity bActivity) {
        activity = bActivity;
    }
    
    public void setDataList(List<Topic> list) {
        topics = list;
    }

    @Override
    public int getCount() {
        return (topics != null ? topics.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of failing when no list is set.
        return (topics != null ? topics.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent, (Topic) getItem(position));
    }
    
    public class TopicHolder {
       ImageView coverView;
       ImageView avatarView;
    }
    
    public View getView(int position, View convertView, ViewGroup parent, Topic topic) {
        TopicHolder holder = null;
        // A recycled tile is reused only if it came from item_discover_topic_image_gv.
        if (convertView != null && convertView.getId() == R.id.item_discover_topic_image_gv) {
            holder = (TopicHolder) convertView.getTag();
        } else {
            convertView = View.inflate(activity, R.layout.item_discover_topic_image_gv, null);
            holder = new TopicHolder();
            
            holder.coverView = (ImageView) convertView.findViewById(R.id.iv_topic);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar);
            convertView.setTag(holder);
        }
        
        // Nothing is loaded for a null topic, a missing first image or a blank img4 URL; the tile
        // then keeps the picture from its previous bind.
        if (topic != null) {
            if (topic.imgs != null && topic.imgs.size() > 0 && topic.imgs.get(0) != null) {
                ImgItem imgItem = topic.imgs.get(0);
                if (!TextUtils.isEmpty(imgItem.img4)) {
                    getImageLoader().loadBitmap(holder.coverView, imgItem.img4, getImageLoadListener(), null);
                }
            }
        
            if (topic.user != null && !TextUtils.isEmpty(topic.user.avatar)) {
                // The avatar URL is stored as the view's tag before loading; the cover view gets
                // no such tag.
                holder.avatarView.setTag(topic.user.avatar);
                getImageLoader().loadBitmap(holder.avatarView, topic.user.avatar, getImageLoadListener(), null);
            }
        }
        
        // Removes any click listener left on the tile view.
        convertView.setOnClickListener(null);
        return convertView;
    }
}
