/*
 * Supplies rows for a list of users, each row a single UserInfoShowSkinLayout filled through
 * setUserInfo. getView delegates to the static getUserItemView, which inflates item_chat_user when
 * no view is recycled and keeps the layout in a UserItemHolder tag.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midenix.meila.R;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.UserInfoShowSkinLayout;

import java.util.List;

public class UserListAdapter extends BaseAdapter{

	private BaseActivityGroup activity;
	private List<User> users;
	
	public UserListAdapter(BaseActivityGroup act,List<User> users){
		this.activity = act;
		this.users = users;
	}
	
	@Override
	public int getCount() {
		// A null user list counts as empty.
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the User; callers must index the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getUserItemView(activity, position, convertView, parent, users.get(position));
	}
	
	

    /**
     * 获取一个用户信息子view
     */
	public static View getUserItemView(BaseActivityGroup context,int position, View v, ViewGroup parent,User user){
	     UserItemHolder holder = null;
	     if (v == null) {
	            holder = new UserItemHolder();
	            v = View.inflate(context, R.layout.item_chat_user, null);
	            holder.userInfoLayout = (UserInfoShowSkinLayout) v.findViewById(R.id.chat_user_search);
	            v.setTag(holder);
	     } else {
	            // A recycled view must already carry a UserItemHolder tag, because no holder is
	            // rebuilt here.
	            holder = (UserItemHolder) v.getTag();
	     }
	     // A null user leaves the row showing whatever a recycled view last held.
	     if(user!=null){
	    	 holder.userInfoLayout.setUserInfo(user);
	     }
	     return v;
	}
	
	static class UserItemHolder{
		UserInfoShowSkinLayout userInfoLayout;
	}
}
