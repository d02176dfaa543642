/*
 * Binds a list of User records into recycled member rows showing avatar, nickname, type icon, a
 * gender, age and skin line, level and a follow label. getView hands off to getTopListItemView,
 * which caches child views in a UserMassMemberViewHolder on first inflation and rebinds every
 * field on each call. Images load through this adapter's BitmapManager with imageLoadCallback,
 * which checks view tags before setting bitmaps. Clicks create listener objects that hold this
 * adapter: the follow label posts to the supplied Handler, and the type icon reports to the
 * OnUserClickListener.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.emoji.TextHelper;

import java.util.List;

public class UserMassMemberListAdapter extends BaseAdapter {
	OnUserClickListener listener;
	Activity activity;
	BitmapManager imageLoader;
	
	Handler handler;
	List<User> userList;
	
	/**
	 * Fetched once in the constructor and compared by slug to hide the follow label on the local
	 * user's own row, so a later login change is not seen by this adapter.
	 */
	public User localUser;
	
	public UserMassMemberListAdapter(Activity activity,List<User> posts,OnUserClickListener listener,Handler handler){
		this.userList = posts;
		this.activity = activity;
		this.handler = handler;
		this.listener = listener;
		imageLoader = new BitmapManager(activity);
		localUser = User.getLocalUser();
	}
	
	/**
	 * Replaces only the list reference; notifyDataSetChanged is still needed for the view to
	 * refresh.
	 */
	public void setDataList(List<User> posts){
		this.userList = posts;
	}
	
	public int getCount() {
		return userList==null?0:userList.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		User user = userList.get(position);
		return getTopListItemView(position,convertView,null,user);
	}

	public View getTopListItemView(int position, View convertView, ViewGroup parent, User user) {
		UserMassMemberViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_usermass_massmenber, null);
			holder = new UserMassMemberViewHolder();
			holder.separatorView = convertView.findViewById(R.id.sep);
			holder.avatarImage = (ImageView) convertView.findViewById(R.id.img);
			holder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
			holder.typeImage = (ImageView) convertView.findViewById(R.id.type_iv);
			
			holder.userInfoText = (TextView) convertView.findViewById(R.id.userinfo_tv);
			holder.levelText = (TextView) convertView.findViewById(R.id.level_tv);
			holder.followText  = (TextView) convertView.findViewById(R.id.add_tv);
			convertView.setTag(holder);
		} else {
			holder = (UserMassMemberViewHolder) convertView.getTag();
		}
		
		// the local user cannot follow themselves
		if(user != null && !TextUtils.isEmpty(user.slug) && localUser != null && !TextUtils.isEmpty(localUser.slug) && user.slug.equals(localUser.slug))
			holder.followText.setVisibility(View.GONE);
		else
			holder.followText.setVisibility(View.VISIBLE);
		
		// The avatar view is made visible on every bind, before its image load starts.
		holder.avatarImage.setVisibility(View.VISIBLE);
		imageLoader.loadBitmap(holder.avatarImage, user.avatar, imageLoadCallback, null);
		
		TextHelper.setText(holder.nameText,user.nickname,activity);

		// The type icon loads only when new_type_icon is non-empty; otherwise it is hidden, so a
		// recycled row drops the previous icon.
		if(TextUtils.isEmpty(user.new_type_icon)){
			holder.typeImage.setVisibility(View.GONE);
		}else{
			holder.typeImage.setVisibility(View.VISIBLE);
			imageLoader.loadBitmap(holder.typeImage, user.new_type_icon, imageLoadCallback, null);
		}
		
		// The info line is built by setText and then two appends, giving gender, age_range and
		// skin type separated by single spaces.
		holder.userInfoText.setText(user.getGenderString());
		
		holder.userInfoText.append(" "+ user.age_range);
		
		holder.userInfoText.append(" " + user.getSkintypeString());
		
		
		// Level is shown with an L prefix, e.g. level 5 gives "L5".
		holder.levelText.setText("L" + user.level);
		
		holder.avatarImage.setOnClickListener(new MassMemberListAvatarClickListener(this,user));
		
		holder.typeImage.setOnClickListener(new UserTypeIconClickListener(this,user));
		
		// sns_status 10 or 11 shows the already-followed text; any other value shows the follow
		// prompt.
		if(user.sns_status == 10 || user.sns_status == 11){
			holder.followText.setText("已关注");
		}else{
			holder.followText.setText("+ 关注");
		}
		
		// The follow listener is attached even when the label is hidden on the local user's own
		// row.
		holder.followText.setOnClickListener(new FollowClickListener(this,user));
		
		convertView.setOnClickListener(new MassMemberListRowClickListener(this,user));
		return convertView;
	}
	/**
	 * Log tag used by UserMassImageLoadListener.
	 */
	public final String tag = "UserMassMenberListAdapter";
	/**
	 * Field initializers run before the constructor body, so imageLoadCallback already exists when
	 * getView loads images.
	 */
	public BitmapCoder.ImageCallback imageLoadCallback = new UserMassImageLoadListener(this);
	class UserMassMemberViewHolder{
		View separatorView;
		ImageView avatarImage;
		TextView nameText;
		ImageView typeImage;
		TextView userInfoText;
		TextView followText;
		TextView levelText;
	}
	
}
