/*
 * Lays out videos in a two-column grid on MeilaBaseAdapter, where each list row holds a left and a
 * right HuatiRecommendItemView filled from items 2n and 2n+1. Header and footer views are inflated
 * once, cached in fields, and shown only when there is at least one row. Item taps reach
 * clickCallback through each item view, and footer taps go through HuatiFooterClickListener. The
 * callback should therefore be set before rows bind. The video list is held by reference and
 * replaced with setList.
 */
package com.midenix.meila.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.HuatiRecommendItemView;
import com.midenix.meila.widget.load.DrawViewMagic;

import java.util.List;

/**
 * Shows videos two per row, left and right, with an optional header and a footer that reports
 * clicks.
 */
public class HuatiRecommendVideoAdapter extends MeilaBaseAdapter {
	BaseActivityGroup activity;
	List<VideoListItem> videos;
	RecommendClickCallback clickCallback;
	/**
	 * The cached header view; getHeaderView ignores its argument and always returns this view.
	 */
	private View headerView;
	private View footerView;
	/**
	 * Set only by the three-argument constructor; it adds a spacer above the first row.
	 */
	private boolean showTopSpace = false;
	
	private boolean needHeader = false;
	private boolean needFooter = false;
	
	/**
	 * Set together with the footer flag by setIsNeedFooter.
	 */
	private String footerText;
	
    public HuatiRecommendVideoAdapter(BaseActivityGroup activity) {
		super();
		this.activity = activity;
	}
    
    /**
     * Even with needHeader set, isNeedHeader still hides the header for an empty list.
     */
    public HuatiRecommendVideoAdapter(BaseActivityGroup activity, boolean needHeader) {
		super();
		this.activity = activity;
		this.needHeader = needHeader;
	}

	public HuatiRecommendVideoAdapter(BaseActivityGroup activity, boolean needHeader, boolean showTopSpace) {
		super();
		this.activity = activity;
		this.needHeader = needHeader;
		this.showTopSpace = showTopSpace;
	}
	
	/**
	 * getFooterView reads the text each time it runs, so a later call updates the shown text.
	 */
	public void setIsNeedFooter(boolean v, String text){
		footerText = text;
		needFooter = v;
	}

    /**
     * A null list gives 0 rows. The reference is kept, so later changes to the list show on the
     * next bind.
     */
    public void setList(List<VideoListItem> videos) {
    	this.videos = videos;
    }
    
	@Override
	public boolean isNeedHeader() {
		// The header and footer appear only when there is at least one row, so an empty list shows
		// nothing.
		return needHeader && getCount() > 0;
	}
	
	@Override
	public boolean isNeedFooter() {
		return needFooter && getCount() > 0;
	}
	
	@Override
	public View getHeaderView(View header) {
		// The header is inflated once and reused, and its separators and title are reset on every
		// call.
		if (headerView == null){
			headerView = LayoutInflater.from(activity).inflate(R.layout.header_huati_recommend, null);
		}
		
		View sep1 = headerView.findViewById(R.id.view_sep1);
		View sep2 = headerView.findViewById(R.id.view_sep2);
		sep1.setVisibility(View.GONE);
		sep2.setVisibility(View.VISIBLE);
		
		TextView title1Tv = (TextView) headerView.findViewById(R.id.tv_title1);
		title1Tv.setText(R.string.huati_recommend_to_u);
		return headerView;
	}
	
	@Override
	public View getFooterView(View footer) {
		// The footer is inflated once. Its text comes from footerText, and a new click listener
		// replaces the old one on every call.
		if (footerView == null){
			footerView = LayoutInflater.from(activity).inflate(R.layout.common_list_bottom_jump_layout, null);
		}
		
		View spaceView = footerView.findViewById(R.id.first_divider);
		TextView tvJump = (TextView) footerView.findViewById(R.id.tv_title_bottom);
		
        if (spaceView != null) {
            spaceView.setVisibility(View.VISIBLE);
        }
        
        if (tvJump != null) {
            tvJump.setText(footerText);
        }
		footerView.setOnClickListener(new HuatiFooterClickListener(this));
		return footerView;
	}

    @Override
    public int getCount() {
        // Row count is the ceiling of half the item count. For example, 5 videos give (5+1)/2 = 3
        // rows, and the last row has only a left item.
        return videos == null ? 0 : (videos.size()+1)/2;
    }

    @Override
    public VideoListItem getItem(int position) {
        // Returns null past the end instead of throwing. getView depends on this to blank out a
        // missing right item.
        return (videos == null || videos.size() <= position) ? null : videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Cached children of one two-item row; the play overlays live inside the item views
     * themselves.
     */
    class RecommendViewHolder {
        HuatiRecommendItemView leftItemView;
        HuatiRecommendItemView rightItemView;
        View centerSpace;
        View topSpace;
    }

    /**
     * Passed to every item view through setVideoInfo; the slug identifies the tapped video.
     */
    public interface RecommendClickCallback {
    	void onClick(String slug);
    	void onFooterClick();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendViewHolder vh = null;

        // The play-icon overlays and the spacer width are set up only at inflation. Recycled rows
        // keep them.
        if (convertView == null || convertView.getId() != R.id.item_huati_recommend) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_huati_recommend, null);
            vh = new RecommendViewHolder();
            vh.leftItemView = (HuatiRecommendItemView) convertView.findViewById(R.id.view_recommendhuati1);
            // Each item view gets one extra overlay that draws the play icon, with the arguments
            // used as given.
            DrawViewMagic leftMagic = (DrawViewMagic) vh.leftItemView.newMagicInstance(2);
            vh.leftItemView.setSingleAddtionMagic(leftMagic);
            // leftMagic and rightMagic get identical setup, so the left and right items look the
            // same.
            leftMagic.setLocationType(5);
            leftMagic.setBitmap(R.drawable.feed_icon_play, 0.3f, 0.3f);
            leftMagic.showView(true);
            
            vh.rightItemView = (HuatiRecommendItemView) convertView.findViewById(R.id.view_recommendhuati2);
            DrawViewMagic rightMagic = (DrawViewMagic) vh.rightItemView.newMagicInstance(2);
            vh.rightItemView.setSingleAddtionMagic(rightMagic);
            rightMagic.setLocationType(5);
            rightMagic.setBitmap(R.drawable.feed_icon_play, 0.3f, 0.3f);
            rightMagic.showView(true);
            
            vh.centerSpace = convertView.findViewById(R.id.view_center_space);
            vh.topSpace = convertView.findViewById(R.id.top_space);
            // The center gap is 3.5% of screen width. For example, 1080 px gives 37 px, since the
            // cast truncates.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(MeilaApplication.screenWidth * 0.035f), LinearLayout.LayoutParams.MATCH_PARENT);
            vh.centerSpace.setLayoutParams(params);
            convertView.setTag(vh);
        } else {
            vh = (RecommendViewHolder) convertView.getTag();
        }
        
        // Row n shows items 2n and 2n+1. Row 2, for example, shows items 4 and 5.
        if(getItem(position * 2) != null) {
        	vh.leftItemView.setVisibility(View.VISIBLE);
        	// getItem is a plain list lookup, so this second call returns the same item that was
        	// checked above.
        	vh.leftItemView.setVideoInfo(getItem(position * 2), clickCallback);
        } else {
        	vh.leftItemView.setVisibility(View.GONE);
        }
        
        // The top space is shown only on the first row, and only when asked for. Every branch
        // resets it, because rows are recycled.
        if (showTopSpace && position == 0) {
        	vh.topSpace.setVisibility(View.VISIBLE);
        } else {
        	vh.topSpace.setVisibility(View.GONE);
        }
        
        // For 5 videos, row 2 asks for item 5, gets null from getItem and hides the right slot.
        if(getItem(position * 2 + 1) != null) {
        	vh.rightItemView.setVisibility(View.VISIBLE);
        	vh.rightItemView.setVideoInfo(getItem(position * 2+ 1), clickCallback);
        } else {
        	// INVISIBLE rather than GONE keeps the left item at half width when the right slot is
        	// empty.
        	vh.rightItemView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
    
    /**
     * Rows already bound keep the old callback until getView binds them again.
     */
    public void setOnclickCallback(RecommendClickCallback callback) {
    	this.clickCallback = callback;
    }

}
