/*
 * Click handler for the grade button; it opens the grading screen for one photo, but only after
 * the host activity's login check passes.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ShowPhoto;

/** 打分點擊事件監聽器 */
class ShowGradeClickListener implements View.OnClickListener {
	final ShowListAdapter owner;
	final ShowPhoto photo;
	ShowGradeClickListener(ShowListAdapter owner,ShowPhoto photo){
		this.owner = owner;
		this.photo = photo;
	}
	
	@Override
	public void onClick(View v) {
		// checkUserLogin is given null; when it returns false, nothing further happens here.
		if (owner.activity.checkUserLogin(null)) {
			owner.activity.jumpToGradeActivity(photo.slug);
		}
	}

}
