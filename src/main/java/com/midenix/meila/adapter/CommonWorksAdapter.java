/*
 * Adapter for a grid of MassVtalk works that shows each work's image, like count, like state and a
 * nested tag grid. getView binds each row and attaches separate listener objects for the like
 * icon, like area, image, tag grid touch, tag area and whole row, each holding this adapter and
 * the row's vtalk. One like animation, loaded in the constructor, is shared by all rows, and the
 * animating flag that canRefresh reports goes with it. The handler is given to every
 * NailTagAdapter and stays reachable to the listeners through this adapter's package-private
 * fields.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;

import java.util.List;

/**
 * Grid adapter for vtalk items with like toggling; like and unlike go to the supplied handler as
 * messages rather than being applied here.
 */
public class CommonWorksAdapter extends BaseAdapter {

    Activity activity;
    private List<MassVtalk> dataList;
    /**
     * Passed to every NailTagAdapter built in getView.
     */
    Handler handler;
    private BitmapManager imageLoader;
    /**
     * Set true while the like animation runs; callers check canRefresh to avoid replacing data
     * mid-animation.
     */
    public boolean animating=false;

    Animation likeAnimation;

    public CommonWorksAdapter(Activity activity, Handler h) {
        this.activity = activity;
        handler = h;
        imageLoader = new BitmapManager(activity);
        // One shared animation for every row; its listener refreshes the whole list when it ends.
        likeAnimation = android.view.animation.AnimationUtils.loadAnimation(activity, R.anim.love);
        likeAnimation.setAnimationListener(new MassVtalkAnimationListener(this));
    }

    class MassVtalkViewHolder {
        ImageView image;
        ImageView likeIcon;
        TextView likeCount;
        GridView gridTags;
        RelativeLayout likeLayout;
        RelativeLayout tagLayout;
    }

    public void setDataList(List<MassVtalk> d) {
        // Only swaps the reference; the grid redraws after notifyDataSetChanged.
        dataList = d;
    }

    /**
     * Returns false while the like animation is playing.
     */
    public boolean canRefresh(){
        if(animating){
            return false;
        }else{
            return true;
        }
    }


    private BitmapCoder.ImageCallback imageLoadListener = new MassVtalkImageLoadListener(this);

    @Override
    public int getCount() {
        if (dataList != null) {
            return dataList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the MassVtalk; callers must read from the data list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MassVtalkViewHolder holder;
        if (convertView == null) {
            holder = new MassVtalkViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_export_work_list, null);
            holder.image = (ImageView)convertView.findViewById(R.id.img_nail);
            holder.likeIcon = (ImageView)convertView.findViewById(R.id.iv_like);
            holder.likeCount = (TextView)convertView.findViewById(R.id.tv_like_count);
            holder.gridTags = (GridView)convertView.findViewById(R.id.gv_tag);
            holder.likeLayout = (RelativeLayout)convertView.findViewById(R.id.rl_like);
            holder.tagLayout = (RelativeLayout)convertView.findViewById(R.id.rl_tag);
            convertView.setTag(holder);
        } else {
            holder = (MassVtalkViewHolder) convertView.getTag();
        }

        // Cleared first so a recycled view does not keep playing an animation started for another
        // row.
        holder.likeIcon.clearAnimation();
        // Assumes dataList is set; getCount returns 0 when it is null, so this is only reached
        // with data present.
        final MassVtalk vtalk = dataList.get(position);
        if (vtalk != null && vtalk.img != null) {
            imageLoader.loadBitmap(holder.image, vtalk.img,imageLoadListener,null);
        }
        if (vtalk != null) {
            holder.likeCount.setText(String.valueOf(vtalk.like_count));
            // is_like chooses between the love_a and loveline_a drawables on every bind, so a
            // recycled icon never keeps another row's state.
            if (vtalk.is_like) {
                holder.likeIcon.setImageResource(R.drawable.love_a);
            } else {
                holder.likeIcon.setImageResource(R.drawable.loveline_a);
            }
        }
        // Listeners are rebuilt on every bind because they capture this row's vtalk and holder.
        holder.likeIcon.setOnClickListener(new MassVtalkLikeClickListener(this, vtalk, holder));

        holder.likeLayout.setOnClickListener(new MassVtalkLikeListener(this, vtalk));
        holder.image.setOnClickListener(new MassVtalkImageClickListener(this, vtalk));

        // When tags are null the grid's adapter is cleared, so a recycled view does not show
        // another row's tags.
        if (vtalk != null && vtalk.tags != null) {
            // A new NailTagAdapter is built on every bind, recycled rows included.
            NailTagAdapter tagAdapter = new NailTagAdapter(activity, vtalk.tags, handler);
            holder.gridTags.setAdapter(tagAdapter);
        } else {
            holder.gridTags.setAdapter(null);
        }
        // The tag grid would swallow taps, so a touch listener detects a tap on it and opens the
        // topic.
        holder.gridTags.setOnTouchListener(new MassVtalkTouchListener(this, vtalk));
        holder.tagLayout.setOnClickListener(new MassVtalkTagClickListener(this, vtalk));
        convertView.setOnClickListener(new MassVtalkItemClickListener(this, vtalk));
        return convertView;
    }

}
