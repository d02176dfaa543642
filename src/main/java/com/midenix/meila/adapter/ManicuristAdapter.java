/*
 * Binds manicurist entries into rows of the item_nail_manicurist layout. getView reuses rows
 * through a view holder and loads the avatar, the type icon and up to three nail images through
 * one BitmapManager. It also attaches new click listeners to each row that capture the bound item.
 * Those listeners read the package-visible handler field and post a message code with the item or
 * its user, so follow and navigation work happens in the Handler given to the constructor.
 */
package com.midenix.meila.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.ManicuristItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.emoji.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class ManicuristAdapter extends BaseAdapter {
	private BaseActivityGroup activity;
	/**
	 * Never null once the constructor has run, because setDataList swaps a null list for an empty
	 * one.
	 */
	private List<ManicuristItem> items;
	BitmapManager imageLoader;
	Handler handler;

	public ManicuristAdapter(BaseActivityGroup a, List<ManicuristItem> list, Handler h) {
		this.activity = a;
		setDataList(list);
		this.handler = h;
		imageLoader = new BitmapManager(a);
	}

	/**
	 * Keeps the caller's list by reference, so later changes to it show through; nothing here
	 * notifies observers of the new data.
	 */
	public void setDataList(List<ManicuristItem> list) {
		if (list != null) {
			this.items = list;
		} else {
			this.items = new ArrayList<ManicuristItem>();
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ManicuristViewHolder {
		ImageView avatarView; // 用户头像
		TextView nameView; // 用户昵称
		ImageView typeView; // v小s
		TextView levelView; // Lv等级
		TextView infoView; // 美甲师信息
		TextView followView; // 关注
		ImageView nail1View; // 美甲图1
		ImageView nail2View; // 美甲图2
		ImageView nail3View; // 美甲图3
		ImageView moreView; // 更多
		LinearLayout nailLayout; // 美甲栏布局
		LinearLayout col2Layout; // 第二栏布局
	}

	/**
	 * A new row inflates the layout and caches its child views in a holder stored as the row's
	 * tag. A recycled row reuses that holder, so each visibility and listener set below has to be
	 * set on every call or values from an earlier row remain.
	 */
	public View getView(int position, View view, ViewGroup parent) {
		ManicuristViewHolder holder = null;
		if (view == null) {
			holder = new ManicuristViewHolder();
			view = LayoutInflater.from(activity).inflate(R.layout.item_nail_manicurist, null);
			holder.avatarView = (ImageView) view.findViewById(R.id.img);
			holder.nameView = (TextView) view.findViewById(R.id.name_tv);
			holder.typeView = (ImageView) view.findViewById(R.id.type_iv);
			holder.levelView = (TextView) view.findViewById(R.id.level_tv);
			holder.infoView = (TextView) view.findViewById(R.id.userinfo_tv);
			holder.followView = (TextView) view.findViewById(R.id.add_tv);
			holder.nail1View = (ImageView) view.findViewById(R.id.img1);
			holder.nail2View = (ImageView) view.findViewById(R.id.img2);
			holder.nail3View = (ImageView) view.findViewById(R.id.img3);
			holder.moreView = (ImageView) view.findViewById(R.id.iv_more);
			holder.nailLayout = (LinearLayout) view.findViewById(R.id.ll_nail);
			holder.col2Layout = (LinearLayout) view.findViewById(R.id.col2);
			view.setTag(holder);
		} else {
			holder = (ManicuristViewHolder) view.getTag();
		}

		// Indexes with no bounds check and dereferences item.user throughout, so position must be
		// below the list size and each item must carry a user.
		final ManicuristItem item = this.items.get(position);

		holder.avatarView.setVisibility(View.VISIBLE);
		imageLoader.loadBitmap(holder.avatarView, item.user.avatar, activity.eventListener, null);
		holder.avatarView.setOnClickListener(new ManicuristAvatarClickListener(this, item));

		holder.col2Layout.setOnClickListener(new ManicuristLayoutClickListener(this, item));

		TextHelper.setText(holder.nameView, item.user.nickname, activity);

		// The avatar and type icon report to the activity's eventListener, while nail images go
		// through imageCallback.
		imageLoader.loadBitmap(holder.typeView, item.user.new_type_icon, activity.eventListener, null);
		TextHelper.setText(holder.levelView, "L" + item.user.level, activity);

		TextHelper.setText(holder.infoView, item.address, activity);

		// Status values 10 and 11 show the followed label; any other value shows the follow
		// prompt.
		if (item.user.sns_status == 10 || item.user.sns_status == 11) {
			holder.followView.setText("已关注");
		}else{
			holder.followView.setText("+ 关注");
		}
		
		holder.followView.setOnClickListener(new ManicuristFollowClickListener(this, item));

		// recycled rows may still have the nail bar hidden
		holder.nailLayout.setVisibility(View.VISIBLE);
		// Each branch handles one count. For example, two nails show the first two views and hide
		// the third, while a null or empty list hides the whole bar.
		if (item.nails != null) {
			if (item.nails.size() >= 3) {
				holder.nail1View.setVisibility(View.VISIBLE);
				holder.nail2View.setVisibility(View.VISIBLE);
				holder.nail3View.setVisibility(View.VISIBLE);
				holder.moreView.setVisibility(View.VISIBLE);
				imageLoader.loadBitmap(holder.nail1View, item.nails.get(0), imageCallback, null);
				imageLoader.loadBitmap(holder.nail2View, item.nails.get(1), imageCallback, null);
				imageLoader.loadBitmap(holder.nail3View, item.nails.get(2), imageCallback, null);
			} else if (item.nails.size() >= 2) {
				holder.nail1View.setVisibility(View.VISIBLE);
				holder.nail2View.setVisibility(View.VISIBLE);
				holder.moreView.setVisibility(View.VISIBLE);
				imageLoader.loadBitmap(holder.nail1View, item.nails.get(0), imageCallback, null);
				imageLoader.loadBitmap(holder.nail2View, item.nails.get(1), imageCallback, null);
				holder.nail3View.setVisibility(View.GONE);
			} else if (item.nails.size() >= 1) {
				holder.nail1View.setVisibility(View.VISIBLE);
				holder.moreView.setVisibility(View.VISIBLE);
				imageLoader.loadBitmap(holder.nail1View, item.nails.get(0), imageCallback, null);
				holder.nail2View.setVisibility(View.GONE);
				holder.nail3View.setVisibility(View.GONE);
			} else {
				holder.nailLayout.setVisibility(View.GONE);
			}
		} else {
			holder.nailLayout.setVisibility(View.GONE);
		}
		holder.nailLayout.setOnClickListener(new ManicuristNailClickListener(this, item));

		return view;
	}

	/**
	 * Created by the field initializer while the adapter is constructed, so it exists before any
	 * getView call.
	 */
	BitmapCoder.ImageCallback imageCallback = new ManicuristImageCallback(this);

}
