/*
 * Adds skin type, age range and gender lines to the user info row, inflating a different layout
 * through the getRooteView override. The three-argument setUserInfo runs the parent's fill-in
 * first, then shows or hides each extra line by its flag; the flags are read in initAttributes and
 * can be changed with the setters.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.User;

public class UserInfoShowSkinLayout extends UserInfoLayout {
	
	private boolean showSkin = true; //是否显示肤质
	private boolean showAge = true;   //是否显示年龄
	private boolean showSex = false;  //是否显示性别
	public UserInfoShowSkinLayout(Context context) {
		super(context);
	}
	
	public UserInfoShowSkinLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public UserInfoShowSkinLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
    @Override
	public ViewGroup getRooteView(){
		return (ViewGroup)View.inflate(context, R.layout.custom_user_info_layout_showskin, null);
	}
	
    @Override
	protected void initAttributes(Context context, AttributeSet attrs) {
		if(attrs != null){
    		TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.UserInfoLayout);
			showSkin = ta.getBoolean(R.styleable.UserInfoLayout_showSkin, true);
			showAge = ta.getBoolean(R.styleable.UserInfoLayout_showAge, true);
			showSex = ta.getBoolean(R.styleable.UserInfoLayout_showSex, false);
		}
		super.initAttributes(context, attrs);
	}
	
	/**
	 * These flag setters take effect on the next setUserInfo; views that are already filled are
	 * not refreshed.
	 */
	public void setIsShowSex(boolean isShow){
		showSex = isShow;
	}
	
	public void setIsShowAge(boolean isShow){
		showAge = isShow;
	}
	
	public void setIsShowSkin(boolean isShow){
		showSkin = isShow;
	}
	
	/**
	 * @param u
	 * @param snsStatus
	 * @param hideTypeIcon 是否隐藏type_icon
	 */
	@Override
	public void setUserInfo(User u, int snsStatus,
			boolean hideTypeIcon) {
		super.setUserInfo(u, snsStatus, hideTypeIcon);
		// The parent has already hidden the view for a null user, so there is nothing left to
		// fill.
		if(u == null){
			return;
		}
		TextView skinTv = (TextView) rootView.findViewById(R.id.skin_tv);
		TextView ageTv = (TextView) rootView.findViewById(R.id.age_tv);
		TextView sexTv = (TextView) rootView.findViewById(R.id.sex_tv);
		if(showSkin){
			skinTv.setVisibility(View.VISIBLE);
			skinTv.setText(u.getSkintypeNewString());
		}else{
			skinTv.setVisibility(View.GONE);
		}
		if(showAge){
			ageTv.setVisibility(View.VISIBLE);
			ageTv.setText(u.age_range);
		}else{
			ageTv.setVisibility(View.GONE);
		}
		if(showSex){
			sexTv.setVisibility(View.VISIBLE);
			sexTv.setText(u.getGenderString());
		}else{
			sexTv.setVisibility(View.GONE);
		}
	}

}
