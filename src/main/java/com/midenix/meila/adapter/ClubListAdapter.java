/*
 * Supplies list rows for clubs, each showing the club icon and name, its owner's nickname, an
 * optional user-type badge, the fan count and an intro. getView passes each club to
 * getHuatiItemView, which inflates or recycles a row, keeps its child views in a ClubItemHolder
 * tag, and binds the club's data. Tapping the nickname goes through a ClubUserClickListener that
 * hands club.user to the OnUserClickListener given at construction. Text goes through TextHelper
 * with the activity, and images through one BitmapManager per adapter.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.Club;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.emoji.TextHelper;

import java.util.List;

public class ClubListAdapter extends BaseAdapter{

	BaseActivityGroup activity;
	List<Club> clubs;
	BitmapManager imageLoader;
	OnUserClickListener listener;
		
	public ClubListAdapter(BaseActivityGroup act,List<Club> clubs,OnUserClickListener listener){
		this.clubs = clubs;
		this.activity = act;
		this.listener = listener;
		imageLoader = new BitmapManager(act);
	}
	public boolean selectable = false;
	@Override
	public int getCount() {
		// A null club list counts as empty.
		return clubs == null ? 0 : clubs.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The parent is replaced by null, and the row is inflated with no root.
		return getHuatiItemView(position, convertView, null, clubs.get(position));
	}

	public View getHuatiItemView(final int position, View view, ViewGroup parent,
			final Club club) {
		ClubItemHolder holder = null;
		if (view == null) {
			view = View.inflate(activity, R.layout.item_club, null);
			holder = new ClubItemHolder();
			holder.icon = (ImageView) view.findViewById(R.id.img);
			holder.titleText = (TextView) view.findViewById(R.id.title_tv);
			holder.nameText = (TextView) view.findViewById(R.id.name_tv);
			holder.typeIcon = (ImageView) view.findViewById(R.id.type_iv);
			holder.fanText = (TextView) view.findViewById(R.id.fan_tv);
			holder.contentText = (TextView) view.findViewById(R.id.content_tv);

			view.setTag(holder);
		} else {
			// A recycled view with no ClubItemHolder tag has one built and attached, so later
			// binds can reuse it.
			holder = (ClubItemHolder) view.getTag();
			if (holder == null) {
				holder = new ClubItemHolder();
				holder.icon = (ImageView) view.findViewById(R.id.img);
				holder.titleText = (TextView) view.findViewById(R.id.title_tv);
				holder.nameText = (TextView) view.findViewById(R.id.name_tv);
				holder.typeIcon = (ImageView) view.findViewById(R.id.type_iv);
				holder.fanText = (TextView) view.findViewById(R.id.fan_tv);
				holder.contentText = (TextView) view.findViewById(R.id.content_tv);
				view.setTag(holder);
			}

		} 
		imageLoader.loadBitmap(holder.icon, club.icon, activity.eventListener, null);
		TextHelper.setText(holder.titleText, club.name, activity);
		// club.user is read with no null check, so every club must carry a user.
		TextHelper.setText(holder.nameText, club.user.nickname, activity);
		if(TextUtils.isEmpty(club.user.type_img)){
			// The badge is hidden, not just left empty, so a recycled row does not keep the
			// previous club's badge visible.
			holder.typeIcon.setVisibility(View.GONE);
		}else{
			holder.typeIcon.setVisibility(View.VISIBLE);
			imageLoader.loadBitmap(holder.typeIcon, club.user.new_type_img, activity.eventListener, null);	
		}
		holder.fanText.setText("\u7c89\u4e1d\uff1a"+club.user.fans_count);
		holder.contentText.setText("\u4ecb\u7ecd\uff1a"+club.intro);
		
		// A new listener is set on each bind, so a recycled row reports the club it shows now and
		// not the one it showed before.
		holder.nameText.setOnClickListener(new ClubUserClickListener(this, club));
		return view;
	}
	
	class ClubItemHolder {
		ImageView icon,typeIcon;
		TextView titleText;
		TextView nameText;
		TextView fanText;
		TextView contentText;
	}
}
