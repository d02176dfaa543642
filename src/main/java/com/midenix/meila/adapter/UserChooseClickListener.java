/*
 * Toggles a user's chosen flag when tapped and redraws the row's radio mark, then lets the
 * adapter's callback veto the change.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.User;

class UserChooseClickListener implements View.OnClickListener {
	
	final UserChooseAdapter adapter;
	final User user;
	final UserChooseAdapter.UserChooseViewHolder holder;
	final int position;
	
	UserChooseClickListener(UserChooseAdapter adapter, User user, UserChooseAdapter.UserChooseViewHolder holder, int position){
		this.adapter = adapter;
		this.user = user;
		this.holder = holder;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// The flag is flipped before the callback runs, so the callback sees the new state. A
		// false return flips both the flag and the mark back, for example false, then true, then
		// false again.
		user.choosed = !user.choosed;
		holder.chooseIv.setImageResource(user.choosed ? R.drawable.radio_checked2 : R.drawable.radio_uncheck2);
		if(adapter.itemCallback!=null){
			boolean ret = adapter.itemCallback.itemClicked(position, user);
			if(!ret){
				user.choosed = !user.choosed;
				holder.chooseIv.setImageResource(user.choosed ? R.drawable.radio_checked2 : R.drawable.radio_uncheck2);
			}
		}
	}
	
}
