/*
 * Shows a single topic-author card with avatar, info bar, fan count, intro and a follow button, or
 * no rows when the user is null. Taps on the card go to a shared item listener, and the avatar's
 * type badge opens the auth web page. A follow tap passes through FollowCallbackListener to
 * doAtten, which calls FollowManager. FollowResultCallback then broadcasts the user's new status.
 * followView holds the button from the latest getView and is shared by setupFollowButton and
 * doAtten, so getView must run before a follow tap is handled.
 */
package com.midenix.meila.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.api.FollowManager;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.widget.LoadingFollowView;
import com.midenix.meila.widget.UserinfoBarView;
import com.midenix.meila.widget.userview.UserHeadIconView;

public class HuatiUserInfoAdapter extends MeilaBaseAdapter {
	BaseActivityGroup activity;
	private FollowManager followManager;
	private BitmapManager imageLoader;
	User user;
	
	/**
	 * These statics are shared by every instance and overwritten by each constructor. The colour
	 * and text-size fields hold resource ids, while height and width hold pixel sizes already
	 * resolved from the activity's resources.
	 */
	public static int followNormalColor;
	public static int followGrayColor;
	public static int followTextSize;
	public static int followHeight;
	public static int followWidth;
	
	/**
	 * Only the button bound by the most recent getView is kept; doAtten shows its progress
	 * indicator.
	 */
	LoadingFollowView followView;
	
	UserInfoCallback callback;
	
	public void setData(User data){
		user = data;
	}
	public HuatiUserInfoAdapter(BaseActivityGroup a,User user,BitmapManager imageLoader) {
		activity = a;
		this.user = user;
		this.imageLoader = imageLoader;
		
		followManager = new FollowManager(a);
		
		followNormalColor = R.color.f94972;
		followGrayColor = R.color.black_30;
		followTextSize = R.dimen.px_30_w750; 
		followHeight = a.getResources().getDimensionPixelSize(R.dimen.px_60_w750);
		followWidth = a.getResources().getDimensionPixelSize(R.dimen.px_260_w750);
	}

	@Override
	public boolean isNeedHeader() {
		return false;
	}

	@Override
	public boolean isNeedFooter() {
		return false;
	}

	@Override
	public View getHeaderView(View convertView) {
		return null;
	}

	@Override
	public View getFooterView(View convertView) {
		return null;
	}

	@Override
	public int getCount() {
		// At most one row: the card for the current user.
		return (user==null) ? 0 : 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only if its id matches this layout's id; any other view is
		// replaced by a fresh inflate.
		if(convertView==null || convertView.getId()!= R.id.item_huati_userinfo){
			 convertView = LayoutInflater.from(activity).inflate(R.layout.item_huati_userinfo, null);
		}
		
		UserHeadIconView userAvatarView = (UserHeadIconView) convertView.findViewById(R.id.iv_user_avatar);
		UserinfoBarView userInfoBarView = (UserinfoBarView) convertView.findViewById(R.id.view_userinfobar);
		TextView tvFans = (TextView) convertView.findViewById(R.id.tv_fans);
		TextView tvIntro = (TextView) convertView.findViewById(R.id.tv_intro);
		
		followView = (LoadingFollowView) convertView.findViewById(R.id.btn_follow);
		if(user!=null){
			userAvatarView.setUser(user);
			userInfoBarView.setUserInfo(user);
			
			// The fan count is formatted into the localized string resource.
			tvFans.setText(activity.getResources().getString(R.string.huati_userinfo_fans,user.fans_count));
			if(StringUtils.isNotEmpty(user.intro)){
				tvIntro.setText(user.intro);
				tvIntro.setVisibility(View.VISIBLE);
			}else{
				tvIntro.setVisibility(View.GONE);
			}
			// The follow button is hidden on the signed-in user's own card, so nobody is offered a
			// follow of themselves.
			if (user == null || !User.isLocalUser(user.slug)) {
				followView.setVisibility(View.VISIBLE);
				followView.setCallback(followListener);
				setupFollowButton();
			}
			else {
				followView.setVisibility(View.GONE);
			}
			
			userInfoBarView.setOnClickListener(itemClickListener);
			
			userAvatarView.setOnClickListener(itemClickListener);
			userAvatarView.setTypeOnClickListener(new OpenWebViewClickListener(this));
			
			tvFans.setOnClickListener(itemClickListener);
			tvIntro.setOnClickListener(itemClickListener);
		}
			
		return convertView;
	}
	
	private void setupFollowButton() {
		if (user != null && followView != null){
			followView.setHeight(followHeight);
			followView.setWidth(followWidth);
			followView.setTextSize(followTextSize);
			// States 10 and 11 share the gray text and black border; state 0 uses the normal
			// colour and the other border.
			followView.setTextColor(10, followGrayColor);
			followView.setBorderResource(10, R.drawable.bg_follow_button_black);
			
			followView.setTextColor(11, followGrayColor);
			followView.setBorderResource(11, R.drawable.bg_follow_button_black);
			
			followView.setTextColor(0, followNormalColor);
			followView.setBorderResource(0, R.drawable.bg_follow_button);
			
			followView.setLoadingDrawable(R.drawable.hook_big);
			followView.setLoadingViewSize(R.dimen.px_44_w750, R.dimen.px_44_w750);
			// setUser comes last, after every per-state style has been registered.
			followView.setUser(user);
		
		}
	}
	private View.OnClickListener itemClickListener = new HuatiUserInfoClickListener(this);
	
	LoadingFollowView.FavorCallback followListener = new FollowCallbackListener(this);
	
	void sendStatusChangeBroadcast(User u){
		// Other screens can listen for this action and read the changed User from the "user"
		// extra.
		Intent intentSns=new Intent("action_user_sns_status_change");
		intentSns.putExtra("user", u);
		activity.sendBroadcast(intentSns);
	}
	
	public void doAtten(User u)
	{
		if(u!=null)
		{
			// The current sns_status is passed so FollowManager can choose the operation. The
			// result is handled by FollowResultCallback bound to this user.
			final int curStatus = u.sns_status;
			followView.setProgressBarVisible(true);
			followManager.doFollow(curStatus, u.slug, "user", new FollowResultCallback(this, u));
		}
	}
	
	public void setCallback(UserInfoCallback cb){
		callback = cb;
	}
	
	public static interface UserInfoCallback{
		public void jumpToUserInfo(String userSlug);
		
		public void doFollow(String userSlug);
	}
}
