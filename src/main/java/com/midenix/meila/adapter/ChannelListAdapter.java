/*
 * Supplies list rows for a list of club channels, each row showing an icon, a name and an intro.
 * getView hands every row to getBrandView, which inflates or reuses a row view, keeps its child
 * views in a ChannelItemHolder stored as the view's tag, then fills them from the channel. Icons
 * load through one BitmapManager per adapter, built from the activity.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.ClubChannel;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;

import java.util.List;

public class ChannelListAdapter extends BaseAdapter{

	final String tag = getClass().getSimpleName();
	BaseActivityGroup activity;
	List<ClubChannel> channels;
	BitmapManager imageLoader;
	
	public ChannelListAdapter(BaseActivityGroup act,List<ClubChannel> channels){
		this.channels = channels;
		this.activity = act;
		imageLoader = new BitmapManager(act);
	}
	
	@Override
	public int getCount() {
		// A null channel list shows as an empty list rather than failing.
		return channels == null ? 0 : channels.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the channel; a caller wanting the channel must index
		// the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The parent is dropped and null passed on, which matches getBrandView inflating with a
		// null root.
		return getBrandView(position, convertView, null, channels.get(position));
	}

	public View getBrandView(final int position, View view, ViewGroup parent,
			final ClubChannel brand) {
		ChannelItemHolder holder = null;
		if (view == null) {
			view = View.inflate(activity, R.layout.item_club_channel, null);
			holder = new ChannelItemHolder();
			holder.icon = (ImageView) view.findViewById(R.id.img);
			holder.nameText = (TextView) view.findViewById(R.id.tv1);
			holder.introText = (TextView) view.findViewById(R.id.tv2);

			view.setTag(holder);
		} else {
			holder = (ChannelItemHolder) view.getTag();
			// A recycled view that carries no holder tag gets one built here, so the binding below
			// never reads a null holder.
			if (holder == null) {
				holder = new ChannelItemHolder();
				holder.icon = (ImageView) view.findViewById(R.id.img);
				holder.nameText = (TextView) view.findViewById(R.id.tv1);
				holder.introText = (TextView) view.findViewById(R.id.tv2);
				view.setTag(holder);
			}
		} 
		imageLoader.loadBitmap(holder.icon, brand.icon, activity.eventListener, null);
		holder.nameText.setText(brand.name);
		holder.introText.setText(brand.intro);
		return view;
	}
		
	class ChannelItemHolder {
		ImageView icon;
		TextView nameText;
		TextView introText;
	}
}
