/*
 * Reports the tapped club's user to the club adapter's OnUserClickListener, and does nothing when
 * the adapter has no listener.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.Club;

class ClubUserClickListener implements View.OnClickListener {
		final Club club;
		final ClubListAdapter adapter;
		ClubUserClickListener(ClubListAdapter adapter,Club club){
			this.club = club;
			this.adapter = adapter;
		}
		@Override
		public void onClick(View v) {
			if(adapter.listener!=null)
				adapter.listener.onUserClicked(club.user);
		}
	}
