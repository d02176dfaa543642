/*
 * Binds group member rows that show the avatar, nickname, gender, age range and skin type, with
 * delete and block actions. getView delegates to getTopListItemView, which reuses rows through
 * MassMemberHolder and attaches listeners that post the member to the handler. The local user's
 * own row hides both actions. The local user is read once in the constructor, and every row is
 * compared against that snapshot.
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

public class MassMemberAdapter extends BaseAdapter {
	
	List<User> users;
	BaseActivityGroup activity;
	BitmapManager imageLoader;
	public User localUser;
	Handler handler;

	
	public MassMemberAdapter(BaseActivityGroup activity, List<User> infos,Handler handler) {
		this.setDataList(infos);
		this.activity = activity;
		this.handler = handler;
		
   	  imageLoader = new BitmapManager(activity);

		// Read once here, so a later change of local user does not reach this adapter.
		localUser = User.getLocalUser();
	}

	
	/**
	 * Keeps the caller's list by reference; a null list becomes an empty one.
	 */
	public void setDataList(List<User> users) {
		if(users!=null)this.users = users;
		else this.users = new ArrayList<User>();
	}
	
	@Override
	public int getCount() {
		return users==null?0:users.size();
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
		// The parent is not passed on; getTopListItemView inflates with a null root in any case.
		View v = getTopListItemView(position, convertView, null, users.get(position));
		return v;
	}
	
	public View getTopListItemView(int position, View convertView, ViewGroup parent,User user) {
		MassMemberHolder h;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_usermass_massmenber_manage, null);
			h = new MassMemberHolder();
			h.separator = convertView.findViewById(R.id.sep);
			h.avatarIv = (ImageView) convertView.findViewById(R.id.img);
			h.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			h.infoTv = (TextView) convertView.findViewById(R.id.userinfo_tv);
			h.sexTv = (TextView) convertView.findViewById(R.id.sex_tv);
			h.deleteTv = (TextView) convertView.findViewById(R.id.delete_member_tv);
			h.blockTv = (TextView) convertView.findViewById(R.id.add_to_black_tv);

			convertView.setTag(h);
		} else {
			h = (MassMemberHolder) convertView.getTag();
		}
		if (null != user) {

			// 头像
			h.avatarIv.setVisibility(View.VISIBLE);
			imageLoader.loadBitmap(h.avatarIv, user.avatar, activity.eventListener, null);
			// 将点击事件赋予相对应的头像view
			h.avatarIv.setOnClickListener(new MassMemberAvatarClickListener(this, user));
			// 昵称
			TextHelper.setText(h.nameTv, user.nickname, activity);
			// 性别
			h.sexTv.setText(user.getGenderString());
			// 年龄区间
			h.infoTv.setText(" " + user.age_range);
			// 肤质
			h.infoTv.append(" "+ user.getSkintypeString());
			// Throws if user.slug is null.
			if(user.slug.equals(localUser.slug)){
				// Matching slugs mark the local user's own row, which gets no delete or block
				// action.
				h.deleteTv.setVisibility(View.GONE);
				h.blockTv.setVisibility(View.GONE);
			}else{
				h.deleteTv.setVisibility(View.VISIBLE);
				h.blockTv.setVisibility(View.VISIBLE);
				// 删除成员、加入黑名单
				h.deleteTv.setOnClickListener(new MassMemberDeleteListener(this, user));
				// Listeners are set only on other users' rows. A recycled row that becomes the
				// local user's row keeps its old listeners, but both actions are hidden.
				h.blockTv.setOnClickListener(new MassMemberBlockListener(this, user));
			}
		}

		return convertView;
	}

	/**
	 * Row view cache, kept in the row view's tag.
	 */
	class MassMemberHolder {
		ImageView avatarIv;				//头像图片.
		TextView nameTv;				//用户昵称.
		TextView infoTv;		//用户信息.
		TextView sexTv;
		TextView deleteTv;
		TextView blockTv;
		View separator;
	}

}
