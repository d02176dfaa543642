/*
 * Maps a clicked row position in the activity's listView to an index into its artists list by
 * subtracting the header view count.
 */
package com.midenix.meila.mass.beautymakeup;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.MakeupArtistItem;

class MakeupArtistItemClickListener implements AdapterView.OnItemClickListener {
	final MakeupArtistActivity activity;

	MakeupArtistItemClickListener(MakeupArtistActivity makeupArtistActivity) {
		activity = makeupArtistActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		int index = pos - activity.listView.getHeaderViewsCount();
		// Header rows give a negative index and return early; with one header, position 0 gives
		// -1.
		if (index < 0) {
			return;
		}
		MakeupArtistItem item = activity.artists.get(index);
	}
}
