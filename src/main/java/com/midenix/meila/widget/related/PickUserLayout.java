/*
 * Lets the user pick other users and shows their avatars in rows beneath a tip line. A tap on the
 * pick row goes through PickUserClickListener to the activity's jumpToUserChoose. The result comes
 * back through parseActivityResult, which the hosting activity has to forward. pickedUsers and
 * pickedSlugs are kept in step: both are replaced or cleared together before refreshPicked redraws
 * the avatar rows.
 */
package com.midenix.meila.widget.related;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PickUserLayout extends LinearLayout {
	BaseActivityGroup activity;
	
	TextView pickTipView;
	LinearLayout pickLayout;
	LinearLayout resultLayout;
	BitmapManager imageLoader;
	/**
	 * Avatars per row, lowered to 4 in initView on screens narrower than 720 pixels.
	 */
	int maxPerRow = 6;
	List<User> pickedUsers = new ArrayList<User>();
	List<String> pickedSlugs = new ArrayList<String>();
	
	public PickUserLayout(Context context) {
		super(context);
		initView(context);
	}

	public PickUserLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	void initView(Context context){
		this.imageLoader = new BitmapManager(context);
		// With any other context nothing is inflated and the view fields stay null, so
		// refreshPicked and showDialog need a BaseActivityGroup host.
		if(context instanceof BaseActivityGroup){
			activity = (BaseActivityGroup)context;
			DisplayMetrics dm = activity.getResources().getDisplayMetrics();
			if(dm.widthPixels<720){
				maxPerRow = 4;
			}
			View view = View.inflate(activity, R.layout.part_pick_user, null);
			this.removeAllViews();
			this.addView(view);
			pickTipView = (TextView)view.findViewById(R.id.part_pick_user_tv);
			pickLayout = (LinearLayout)view.findViewById(R.id.part_pick_user_layout);
			resultLayout = (LinearLayout)view.findViewById(R.id.part_pick_user_result);
			this.pickLayout.setOnClickListener(new PickUserClickListener(this));
		}
	}
	
	public void parseActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1009) {// 选择用户列表
			@SuppressWarnings("unchecked")
            List<User> users = (List<User>) data.getSerializableExtra("user list");
			// Both lists are cleared first, so a null or empty result leaves no users picked.
			this.pickedUsers.clear();
			this.pickedSlugs.clear();
			if (users != null && users.size() > 0) {
				this.pickedUsers.addAll(users);
				for (User u : users) {
					pickedSlugs.add(u.slug);
				}
			}
			refreshPicked();
		}
	}

	public List<String> getChoosedUserSlugList() {
		// Returns the live list rather than a copy, so later picks or clearPickedUser change what
		// the caller holds.
		return this.pickedSlugs;
	}

	/**
	 * Opens the user chooser, as a tap on the pick row does.
	 */
	public void showDialog() {
		pickLayout.performClick();
	}

	public void clearPickedUser() {
		this.pickedUsers.clear();
		this.pickedSlugs.clear();
		refreshPicked();
	}

	void refreshPicked() {
		this.resultLayout.removeAllViews();
		// Starts from the hint color and switches to the highlight color only when at least one
		// user is picked.
		this.pickTipView.setTextColor(getResources().getColor(R.color.add_product_hint));
		if (this.pickedUsers != null && this.pickedUsers.size() > 0) {
			this.pickTipView.setTextColor(getResources().getColor(R.color.ff5));
			int w = ToastUtil.dip2px(activity, 40);
			int p = ToastUtil.dip2px(activity, 3);
			// i steps by maxPerRow, so each pass adds one horizontal row. For 9 users and
			// maxPerRow 4, i takes 0, 4 and 8, giving rows of 4, 4 and 1 avatars.
			for (int i = 0; i < this.pickedUsers.size(); i += maxPerRow) {
				LinearLayout layout = new LinearLayout(activity);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				this.resultLayout.addView(layout);
				for (int j = 0; j < maxPerRow; j++) {
					// Ends the inner loop at the end of the list, so the last row can be short.
					if (i + j < this.pickedUsers.size()) {
						User u = this.pickedUsers.get(i + j);
						ImageView img = new ImageView(activity);
						img.setPadding(p, p, p, p);
						imageLoader.loadBitmap(img, u.avatar, activity.eventListener, null);
						// Each avatar box is w by w with padding p on every side, from
						// ToastUtil.dip2px of 40 and 3.
						layout.addView(img, new LayoutParams(w, w));
					} else {
						break;
					}
				}
			}
		}
	}
}
