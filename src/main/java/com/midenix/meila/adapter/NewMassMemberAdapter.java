/*
 * Shows a list of users as member rows with avatar, nickname, gender, age range and skin type,
 * plus delete, check and avatar buttons. getView delegates to getTopListItemView, which binds one
 * user and gives each button a listener holding that user and this adapter. The avatar listener
 * reaches the shared handler through the adapter. setDataList can be called again later to swap
 * the list.
 */
package com.midenix.meila.adapter;

import android.os.Handler;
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

import java.util.ArrayList;
import java.util.List;

public class NewMassMemberAdapter extends BaseAdapter {
	BaseActivityGroup activity;
	BitmapManager imageLoader;
	Handler handler;
	List<User> users;

	/**
	 * Captured once at construction, so a later change of local user is not seen unless this field
	 * is reassigned.
	 */
	public User localUser;

	public NewMassMemberAdapter(BaseActivityGroup activity, List<User> l, Handler handler) {
		// setDataList touches only users, so it can run before the other fields are assigned.
		setDataList(l);

		this.activity = activity;
		imageLoader = new BitmapManager(activity);
		this.handler = handler;
		localUser = User.getLocalUser();
	}

	/**
	 * A null list becomes an empty list, so getCount and getView never see null; a non-null list
	 * is kept by reference, not copied.
	 */
	public void setDataList(List<User> l) {
		if (l != null)
			users = l;
		else
			users = new ArrayList<User>();
	}

	@Override
	public int getCount() {
		return users == null ? 0 : users.size();
	}

	/**
	 * Returns the position itself, not the User; callers needing the user must index the list.
	 */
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

		// The parent is deliberately passed as null, so the row is inflated without layout params
		// from the list.
		return this.getTopListItemView(position, convertView, null, users.get(position));
	}

	class MemberViewHolder {
		View separator;
		ImageView avatarView;
		TextView nameView;
		TextView userInfoView;
		TextView sexView;
		TextView deleteMemberView;
		TextView checkMemberView;
	}

	/**
	 * Builds or reuses a member row and binds the given user; a null user leaves a recycled row
	 * showing its previous contents.
	 */
	public View getTopListItemView(int position, View convertView, ViewGroup parent, User user) {

		MemberViewHolder holder;

		// Holder pattern: views are looked up once per inflated row and cached in the tag.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_usermass_new_massmenber_manage, null);

			holder = new MemberViewHolder();
			holder.separator = convertView.findViewById(R.id.sep);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.img);
			holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
			holder.userInfoView = (TextView) convertView.findViewById(R.id.userinfo_tv);
			holder.sexView = (TextView) convertView.findViewById(R.id.sex_tv);
			holder.deleteMemberView = (TextView) convertView.findViewById(R.id.delete_member_tv);
			holder.checkMemberView = (TextView) convertView.findViewById(R.id.check_member_tv);
			convertView.setTag(holder);
		} else {
			holder = (MemberViewHolder) convertView.getTag();
		}

		// Every bind with a user rewrites all displayed fields and listeners, which keeps recycled
		// rows consistent.
		if (user != null) {
			holder.avatarView.setVisibility(View.VISIBLE);
			// The activity's shared eventListener receives the loaded bitmap.
			imageLoader.loadBitmap(holder.avatarView, user.avatar, activity.eventListener, null);
			TextHelper.setText(holder.nameView, user.nickname, activity);
			holder.sexView.setText(user.getGenderString());
			// Both parts get a leading space, so an age_range of "25-30" and a skin type string
			// "Dry" give " 25-30 Dry"; append keeps the first part instead of replacing it.
			holder.userInfoView.setText(" " + user.age_range);
			holder.userInfoView.append(" " + user.getSkintypeString());
			// Listeners are recreated on every bind so a recycled row always reports its current
			// user.
			holder.deleteMemberView.setOnClickListener(new DeleteMemberClickListener(this, user));
			holder.checkMemberView.setOnClickListener(new CheckMemberClickListener(this, user));
			holder.avatarView.setOnClickListener(new NewMassMemberAvatarClickListener(this, user));
		}

		return convertView;
	}
}
