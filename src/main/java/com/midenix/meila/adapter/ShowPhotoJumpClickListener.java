/*
 * Click handler for one ShowPhotoAdapter item. It holds the adapter for its activity and the photo
 * for its slug.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.ShowPhoto;

/**
 * Logs the click and jumps to the tapped photo by its slug.
 */
class ShowPhotoJumpClickListener implements View.OnClickListener {
	final ShowPhotoAdapter owner;
	final ShowPhoto photo;

	ShowPhotoJumpClickListener(ShowPhotoAdapter p_owner, ShowPhoto photo) {
		this.photo = photo;
		this.owner = p_owner;
	}

	public void onClick(View view) {
		// The module and element names are fixed strings, so every photo tap logs the same event.
		StatFunctions.log_click_userpage_ugcmodule("秀美照", "item_pic");
		// The label passed is the name of the showphoto enum constant.
		MeilaJump.jump(owner.activity, photo.slug, MeilaJump.JumpLabel.showphoto.name());
	}
}
