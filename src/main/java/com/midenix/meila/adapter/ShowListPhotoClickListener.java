/*
 * Opens the big-image screen from a photo tap in a ShowListAdapter row. The activity and item list
 * come from the owner, and the photo and position are fixed when the row is bound, so nothing is
 * looked up on click.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ShowPhoto;
import com.midenix.meila.home.show.UserBeautyListBigImageActivity;

import java.util.ArrayList;

/** 圖片點擊事件監聽器 */
class ShowListPhotoClickListener implements View.OnClickListener {
	/**
	 * The position is captured at bind time and must match its index in the adapter's items list.
	 */
	final ShowListAdapter owner;
	final ShowPhoto photo;
	final int position;
	ShowListPhotoClickListener(ShowListAdapter owner,ShowPhoto photo,int position){
		this.owner = owner;
		this.photo = photo;
		this.position = position;
	}
	
	/**
	 * photo.user must be non-null by the time of the click, since its slug is read without a
	 * check.
	 */
	@Override
	public void onClick(View v) {
		ArrayList<String> imgUrlList=new ArrayList<String>();
		// Passes the whole item list and the index, so the big-image screen can page across all
		// entries.
		owner.activity.startActivity(UserBeautyListBigImageActivity.getStartActIntent(owner.activity, photo.user.slug,
				owner.items, position));
	}
	
}
