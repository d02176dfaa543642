/*
 * Shows users two per row, filling each row's two halves from consecutive list entries and using
 * the activity's activityHelper as image loader. Each half caches its own ViewHolder in its tag.
 * Each half also gets a UserItemClickListener that passes the user to the activity's
 * jumpToOtherUserInfoShow.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.emoji.TextHelper;

import java.util.List;

public class UserGridAdapter extends BaseAdapter
{
	final String tag = getClass().getSimpleName();
	BaseActivityGroup activity;
	BitmapManager imageLoader;
	List<User> users;

	public UserGridAdapter(BaseActivityGroup activity, List<User> users)
	{
		this.users = users;
		this.activity = activity;
		this.imageLoader = activity.activityHelper;
	}


	public int getCount()
	{
		// Rows round up: five users give three rows, and an empty or null list gives none.
		return (users != null && users.size() > 0) ? (users.size() + 1) / 2 : 0;
	}

	public Object getItem(int position)
	{
		return position;
	}

	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = View.inflate(activity, R.layout.item_trial_2user, null);
		}
		// Row p holds users 2p and 2p+1; with five users, row 2 holds only user 4 and hides the
		// right half.
		int n = 2 * position;
		View userView1 = convertView.findViewById(R.id.user1);
		View userView2 = convertView.findViewById(R.id.user2);

		if (n >= 0 && n < users.size())
		{
			userView1.setVisibility(View.VISIBLE);
			fillOneUserView(userView1, null, users.get(n));
		}
		if ((n + 1) >= 0 && (n + 1) < users.size())
		{
			userView2.setVisibility(View.VISIBLE);
			fillOneUserView(userView2, null, users.get(n + 1));
		}else
		{
			// INVISIBLE keeps the right half's space instead of removing it.
			userView2.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	public View fillOneUserView(View userView, ViewGroup parentView, User user)
	{
		ViewHolder holder;
		// The holder is created once per half view and kept in its tag, so recycled rows skip
		// findViewById.
		if (userView.getTag() == null)
		{
			holder = new ViewHolder();
			holder.avatarView = (ImageView) userView.findViewById(R.id.iv);
			holder.nameView = (TextView) userView.findViewById(R.id.tv1);
			holder.infoView = (TextView) userView.findViewById(R.id.tv2);
			userView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) userView.getTag();
		}

		imageLoader.loadBitmap(holder.avatarView, user.avatar, activity.eventListener, null);
		TextHelper.setText(holder.nameView, user.nickname, activity);

		// The info line joins gender, age range and skin type with single spaces.
		holder.infoView.setText(user.getGenderString());
		holder.infoView.append(" " + user.age_range);
		holder.infoView.append(" " + user.getSkintypeString());

		userView.setOnClickListener(new UserItemClickListener(this, user));

		return userView;
	}

	class ViewHolder
	{
		ImageView avatarView;
		TextView nameView;
		TextView infoView;
	}
}
