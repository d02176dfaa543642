/*
 * Sends clicks on the right2 view of a Mofang screen to its share action and ignores all other
 * views.
 */
package com.midenix.meila.user.more;

import android.view.View;

import com.midenix.meila.R;

class MofangClickListener implements View.OnClickListener {
	final MofangActivity activity;
	
	MofangClickListener(MofangActivity act){
		activity = act;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.right2:
			activity.doShare();
			break;
			
			default:
			break;
		}
	}
}
