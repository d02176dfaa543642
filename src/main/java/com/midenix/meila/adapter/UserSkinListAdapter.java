/*
 * Shows a list of users, each in an item_user_friend row whose UserInfoShowSkinLayout displays the
 * user with sex shown. Rows are recycled through a UserViewHolder tag. When an ItemCallback is
 * set, each bind attaches a UserSkinItemClickListener carrying that row's position. viewType
 * decides at inflate time whether the attention button appears, and the header and footer hooks
 * from MeilaBaseAdapter are switched off.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midenix.meila.R;
import com.midenix.meila.bean.User;
import com.midenix.meila.widget.UserInfoShowSkinLayout;

import java.util.List;

/**
 * List adapter showing each user through a UserInfoShowSkinLayout row. The users list is held by
 * reference, not copied.
 */
public class UserSkinListAdapter extends MeilaBaseAdapter {
	private LayoutInflater inflater;
	private List<User>	   users;
	private Activity       activity;
	/**
	 * Package-visible so UserSkinItemClickListener can read it at click time. It is set through
	 * setItemCallback.
	 */
	ItemCallback itemCallback;
	
	/**
	 * Read only while a row is first inflated, so a recycled row keeps the attention-button
	 * setting it was built with.
	 */
	private int viewType = 0;//1 hides the attention button
	
	/**
	 * itemClicked receives the position captured at bind time and the row's user.
	 */
	public interface ItemCallback{
		public void onAddFavor(User user);
		
		public boolean itemClicked(int position, User user);
	}
	
	/**
	 * Leaves viewType at 0, so every row shows the attention button.
	 */
	public UserSkinListAdapter(Activity activity, List<User> users) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.users = users;
	}
	
	/**
	 * viewType only affects rows inflated after construction, because it is read only while
	 * inflating.
	 */
	public UserSkinListAdapter(Activity activity, List<User> users, int viewType) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.users = users;
		this.viewType = viewType;
	}
	
	@Override
	public int getCount() {
		// A null list shows as empty, but getView still reads users directly, so it must not be
		// called while the list is null.
		return (users == null) ? 0 : users.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null, so callers must not rely on getItem to reach the User for a row.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Binds straight from users by position. Positions come from getCount, so they lie within
		// the list.
		return getUserItemView(position, convertView, parent, users.get(position));
	}
	
	class UserViewHolder {
		private UserInfoShowSkinLayout  infoLayout;
	}
	
	public void setItemCallback(ItemCallback itemCallback){
		this.itemCallback = itemCallback;
	}

	public View getUserItemView(int position, View view, ViewGroup parent, User info) {
		UserViewHolder vh = null;
		// A recycled view is reused only when its id is item_userlist. Any other view is treated
		// as foreign and inflated afresh, so the tag cast below only runs on rows built here.
		if (view == null || view.getId() != R.id.item_userlist) {
			vh = new UserViewHolder();
			
			// Inflated against the parent for its layout params but not attached, because the list
			// attaches the row itself.
			view = inflater.inflate(R.layout.item_user_friend, parent, false);
			vh.infoLayout = (UserInfoShowSkinLayout) view.findViewById(R.id.ll_user_info);
			// viewType 1 hides the attention button. Every other value, including the default 0,
			// shows it.
			vh.infoLayout.setNeedAttenBtn(viewType == 1 ? false : true);
			view.setTag(vh);
		} else {
			vh = (UserViewHolder) view.getTag();
		}
		
		// A null user leaves a recycled row showing whatever it was last bound to.
		if (info != null) {
			// Sex display is switched on for every bound row, including recycled ones.
			vh.infoLayout.setIsShowSex(true);
			// The click listener is attached only when a callback is set, because
			// UserSkinItemClickListener calls the callback without a null check.
			if(itemCallback!=null){
				// Passes sns_status and false along with the listener. The single-argument form
				// below is used when no callback exists.
				vh.infoLayout.setUserInfo(info, info.sns_status, false, new UserSkinItemClickListener(this,position));
			}
			else{
				vh.infoLayout.setUserInfo(info);
			}
		}

		return view;
	}

	/**
	 * No header or footer: both flags are false, and both view getters return null.
	 */
	@Override
	public boolean isNeedHeader() {
		return false;
	}

	@Override
	public boolean isNeedFooter() {
		return false;
	}

	@Override
	public View getHeaderView(View header) {
		return null;
	}
	
	@Override
	public View getFooterView(View footer) {
		return null;
	}
}
