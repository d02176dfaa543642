/*
 * List adapter that shows users as rows with a radio-style choose mark, avatar, source icon, name
 * badge and profile text. getView binds each row through getUserItemView, which inflates or
 * recycles the row and attaches a UserChooseClickListener to both the avatar and the whole row.
 * That listener flips the user's choosed flag and lets the optional ChooseCallback veto it. The
 * list is stored as passed in, so choice state lives on the User objects and survives row
 * recycling.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.LoadingFollowView;

import java.util.List;

public class UserChooseAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<User>	   users;
	private BaseActivityGroup activity;
	/**
	 * Optional; when it is null, taps toggle the choice with no veto.
	 */
	ChooseCallback itemCallback;
	/**
	 * Shared by every row. Once any row loads a name badge, the default drawable is set to null
	 * and is never restored, so later avatar loads also use a null default.
	 */
	BitmapManager imageLoader;
	
	boolean chooseEnabled = true;
	
	/**
	 * Returns whether the toggle should stand; a false return makes the listener revert it.
	 */
	public interface ChooseCallback{
		public boolean itemClicked(int position, User user);
	}
	
	public UserChooseAdapter(BaseActivityGroup activity, List<User> users) {
		this.activity = activity;
		this.imageLoader = new BitmapManager(activity);
		this.inflater = LayoutInflater.from(activity);
		this.users = users;
	}
	
	@Override
	public int getCount() {
		return (users == null) ? 0 : users.size();
	}

	public void setItemCallback(ChooseCallback itemCallback){
		this.itemCallback = itemCallback;
	}
	
	@Override
	public Object getItem(int position) {
		// A null or empty list yields null; otherwise the position must be in range.
		return (users == null || users.size() <= 0) ?  null : users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Indexes the list directly. This is safe only because getCount reports 0 rows when the
		// list is null.
		return getUserItemView(position, convertView, parent, users.get(position));
	}
	
	class UserChooseViewHolder {
		ImageView chooseIv;
		private ImageView headerIconIv;
        private ImageView snsFromIv;
        private TextView nameTv;
        private ImageView nameIv;
        private TextView sexTv;
        private TextView ageRangeTv;
        private TextView skinTypeTv;
        private LoadingFollowView favorAddView;
	}

	public View getUserItemView(int position, View view, ViewGroup parent, User info) {
		UserChooseViewHolder vh = null;
		// A recycled view is reused only if its id is this row layout's id; any other view is
		// replaced by a freshly inflated row.
		if (view == null || view.getId() != R.id.item_userlist) {
			vh = new UserChooseViewHolder();
			
			// Inflated without a parent, so the root's layout params from the XML are not applied.
			view = inflater.inflate(R.layout.item_userlist, null);
			vh.chooseIv = (ImageView)view.findViewById(R.id.user_choose_iv);
			vh.headerIconIv = (ImageView) view.findViewById(R.id.user_header_icon_iv);
			vh.snsFromIv = (ImageView)view.findViewById(R.id.user_sns_from_iv);
			vh.nameTv = (TextView) view.findViewById(R.id.user_name_tv);
			vh.nameIv = (ImageView)view.findViewById(R.id.user_name_iv);
			vh.sexTv = (TextView)view.findViewById(R.id.user_sex_tv);
			vh.ageRangeTv = (TextView)view.findViewById(R.id.user_age_range_tv);
			vh.skinTypeTv = (TextView)view.findViewById(R.id.user_skin_type_tv);
			vh.favorAddView = (LoadingFollowView)view.findViewById(R.id.rl_favor_add);
			
			view.setTag(vh);
		} else {
			vh = (UserChooseViewHolder) view.getTag();
		}
		
		// A null user leaves the row showing whatever the recycled view last held.
		if (info != null) {
			vh.chooseIv.setImageResource(info.choosed ? R.drawable.radio_checked2 : R.drawable.radio_uncheck2);
			vh.chooseIv.setVisibility(View.VISIBLE);
			
			imageLoader.loadBitmap(vh.headerIconIv, info.avatar, activity.eventListener, null);
			// A new listener is created on each bind and captures this row's user and holder, so a
			// recycled view never toggles the user it showed before.
			UserChooseClickListener lis = new UserChooseClickListener(this, info, vh, position);
			vh.headerIconIv.setOnClickListener(lis);
			view.setOnClickListener(lis);
			
			int imgResId = info.getRecommendIconRes();
			// A value of 0 means the user has no source icon.
			if (imgResId == 0) {
				vh.snsFromIv.setVisibility(View.GONE);
			} else {
				vh.snsFromIv.setVisibility(View.VISIBLE);
				vh.snsFromIv.setImageResource(imgResId);
			}

			vh.nameTv.setText(info.nickname);
			if(TextUtils.isEmpty(info.new_type_icon)){
				vh.nameIv.setVisibility(View.GONE);
			}
			else{
				vh.nameIv.setVisibility(View.VISIBLE);
				imageLoader.setDefaultDrawable(null);
				imageLoader.loadBitmap(vh.nameIv, info.new_type_icon,activity.eventListener,null);
			}
			
			vh.sexTv.setText(info.getGenderString());
			vh.ageRangeTv.setText(info.age_range);
			vh.skinTypeTv.setText(info.getSkintypeString());
			// The follow control is hidden in every bound row.
			vh.favorAddView.setVisibility(View.GONE);
		}

		return view;
	}
}
