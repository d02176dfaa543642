/*
 * Shows a topic's update time and its visit, comment and like counts as four text rows in a
 * vertical bar. The constructor inflates the layout, finds the four text views and puts a small
 * square icon to the left of each. setShowInfo then fills the texts from one data object and can
 * be called again to refresh them.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.HuatiInfoViewDarShowData;
import com.midenix.meila.util.DateUtils;

/**
 * 话题信息条
 */
public class HuatiInfoViewBar extends LinearLayout{

	private TextView timeView;
	private TextView visitCountView;
	private TextView commentCountView;
	private TextView likeCountView;
	
	private Context context;
	
	/**
	 * Static, so every instance shares one value. Each constructor call overwrites it with the
	 * same dimension resource, in pixels.
	 */
	public static int iconSize;
	
	public HuatiInfoViewBar(Context context) {
		this(context, null);
	}

	public HuatiInfoViewBar(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater.from(this.context).inflate(R.layout.custom_huati_info_bar, this);
		
		timeView = (TextView) findViewById(R.id.tv_time_ago);
		visitCountView = (TextView) findViewById(R.id.tv_visit_count);
		commentCountView = (TextView) findViewById(R.id.tv_comment_count);
		likeCountView = (TextView) findViewById(R.id.tv_like_count);
		
		iconSize = context.getResources().getDimensionPixelOffset(R.dimen.px_28_w750);
		
		// setCompoundDrawables draws each icon at the bounds the drawable already holds. Each icon
		// therefore gets setBounds to an iconSize square first; without it the icon would not
		// appear at the intended size.
		Drawable time_ago_drawable = context.getResources().getDrawable(R.drawable.topic_icon_time);
		time_ago_drawable.setBounds(0, 0, iconSize, iconSize);
		timeView.setCompoundDrawables(time_ago_drawable, null, null, null);
		
		Drawable visit_count_drawable = context.getResources().getDrawable(R.drawable.topic_icon_view);
		visit_count_drawable.setBounds(0, 0, iconSize, iconSize);
		visitCountView.setCompoundDrawables(visit_count_drawable, null, null, null);
		
		Drawable comment_count_drawable = context.getResources().getDrawable(R.drawable.topic_icon_comment);
		comment_count_drawable.setBounds(0, 0, iconSize, iconSize);
		commentCountView.setCompoundDrawables(comment_count_drawable, null, null, null);
		
		Drawable liek_count_drawable = context.getResources().getDrawable(R.drawable.topic_icon_love);
		liek_count_drawable.setBounds(0, 0, iconSize, iconSize);
		likeCountView.setCompoundDrawables(liek_count_drawable, null, null, null);
	}

	/**
	 * A null argument leaves whatever texts were shown before. Counts are shown as plain decimal
	 * text, so a visit_count of 1200 reads "1200". The time text comes from
	 * DateUtils.getHuatiTimeString.
	 */
	public void setShowInfo(HuatiInfoViewDarShowData showInfo){
		if(showInfo != null){
			timeView.setText(DateUtils.getHuatiTimeString(showInfo.update_time));
			visitCountView.setText(String.valueOf(showInfo.visit_count));
			commentCountView.setText(String.valueOf(showInfo.comment_count));
			likeCountView.setText(String.valueOf(showInfo.like_count));
		}
	}
	
}
