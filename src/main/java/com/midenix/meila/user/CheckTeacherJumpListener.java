/*
 * Click handler that jumps to the teacher target held in the owning CheckActivity's check result
 * horoscope.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.bean.MeilaJump;

class CheckTeacherJumpListener implements View.OnClickListener {
	final CheckActivity activity;

	CheckTeacherJumpListener(CheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any link of checkResult.horoscope.teacher may be null when the click arrives, so the
		// click does nothing until all three are present.
		if ((this.activity.checkResult != null) && (this.activity.checkResult.horoscope != null) && (this.activity.checkResult.horoscope.teacher != null))
			MeilaJump.jump(this.activity.currentActivity, this.activity.checkResult.horoscope.teacher.jump_data, this.activity.checkResult.horoscope.teacher.jump_label);
	}
}
