/*
 * Shows the topics related to a product as rows with an icon, title, update time, visit count and
 * participant count. getView calls the public static getCommentView, so other screens can build
 * the same row. A row is reused only when its root id matches the layout. The first image of the
 * topic is loaded through the shared BitmapManager, with the activity group's eventListener as the
 * callback. Each bound row gets a TopicClickListener for its topic.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for topics related to a product, using a shared image loader.
 */
public class ProductTopicListAdapter extends BaseAdapter{
    private BitmapManager imageLoader;
    private BaseActivityGroup activity;
    private List<Topic> topics = new ArrayList<Topic>();
    /**
     * The list is kept by reference. A null list makes getCount throw.
     */
    public ProductTopicListAdapter(BaseActivityGroup activity, List<Topic> datas,BitmapManager  imageLoader){
        this.activity=activity;
        this.imageLoader = imageLoader;
        topics=datas;
    }

    /**
     * Swaps the reference only. Nothing here refreshes the list view.
     */
    public void setDataList(ArrayList<Topic> datas){
        topics=datas;
    }
    public int getCount() {
        return topics.size();
    }
    /**
     * Returns null for an empty list; the list itself must not be null, since getCount would throw
     * first.
     */
    public Object getItem(int position) {return topics!=null && topics.size()>0?topics.get(position):null;}
    public long getItemId(int position) {
        return position;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView=getCommentView(position, convertView, (Topic) getItem(position), activity,imageLoader);
        return convertView;
    }

    public static View getCommentView(int position, View convertView, Topic topic, BaseActivityGroup activity,BitmapManager  imageLoader) {
        TopicViewHolder holder;
        // Reinflates when the recycled view is not this layout's root, so views from other row
        // types are never reused.
        if (convertView == null || convertView.getId()!=R.id.adapter_product_related_topic){
            holder = new TopicViewHolder();
            convertView = View.inflate(activity,R.layout.adapter_product_related_topic, null);
            holder.icon=(ImageView)convertView.findViewById(R.id.iv_icon);
            holder.titleTv=(TextView)convertView.findViewById(R.id.tv_title);
            holder.createTimeTv=(TextView)convertView.findViewById(R.id.tv_create_time);
            holder.visitCountTv=(TextView)convertView.findViewById(R.id.tv_visit_count);
            holder.participateCountTv=(TextView)convertView.findViewById(R.id.tv_participate_count);
            convertView.setTag(holder);
        }else{
            holder = (TopicViewHolder) convertView.getTag();
        }
        // A null topic leaves the row as it was inflated or recycled, with no new text and no new
        // click listener.
        if(topic!=null){
            // icon img
            if(topic.imgs!=null && topic.imgs.size()>0){
                if(topic.imgs.get(0)!=null){
                    ImgItem img = topic.imgs.get(0);
                    if (!TextUtils.isEmpty(img.img4))
                        imageLoader.loadBitmap(holder.icon, img.img4, activity.eventListener, null);
                }
            }else{
                holder.icon.setImageBitmap(null);
                holder.icon.setImageResource(R.drawable.img_topic_defaultimg);
            }

            // title
            holder.titleTv.setText(topic.title);

            // time
            if(topic.update_time>0){
                holder.createTimeTv.setText(DateUtils.getHuatiTimeString(topic.update_time));
            }

            // visit
            if(topic.visit_count>0){
                holder.visitCountTv.setText(Integer.toString(topic.visit_count));
            }

            // participate
            if(topic.participate_count>0){
                holder.participateCountTv.setText(Integer.toString(topic.participate_count));
            }

            // A fresh listener per bind, so the click always opens the currently bound topic.
            convertView.setOnClickListener(new TopicClickListener(activity,topic));
        }
        return convertView;
    }

    public static class TopicViewHolder
    {
        public ImageView icon;
        public TextView titleTv,createTimeTv,visitCountTv,participateCountTv;
    }

}
