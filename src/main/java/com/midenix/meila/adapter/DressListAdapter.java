/*
 * Backs a flat list of dress items. Each row shows the picture and title and, when the item has a
 * user, the poster's avatar, type icon and nickname. setDataList replaces the held items with the
 * given ones. getView binds a row, sizes the picture to keep its aspect ratio, and wires clicks on
 * the picture and the user area to the topic and user screens.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.DressItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;

import java.util.ArrayList;
import java.util.List;

public class DressListAdapter extends BaseAdapter {
	
	Activity activity;
	private Handler handler;
	List<DressItem> items;
	private BitmapManager imageLoader;
	/**
	 * Half the display width in pixels; getView subtracts a spacing dimension from it to get the
	 * picture width.
	 */
	int itemWidth;
	
	int columnCount = 2;
	public boolean showAvatar = true;
	public int currentPosition = 0;
	
	public DressListAdapter(Activity context, Handler handler) {
		activity = context;
		this.handler = handler;
		items = new ArrayList<DressItem>();
		imageLoader = new BitmapManager(context);
		itemWidth = this.activity.getWindowManager().getDefaultDisplay().getWidth() / 2;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public DressItem getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (long)position;
	}
	
	public void clearData(){
		items.clear();
	}
	
	/**
	 * Copies the entries into the adapter's own list, so later changes to the caller's list do not
	 * affect it. Null or empty input leaves the adapter empty.
	 */
	public void setDataList(List<DressItem> datas) {
		items.clear();

		if(datas != null && datas.size() > 0) {
			items.addAll(datas);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DressItemHolder holder;

		// All rows use one layout, so any recycled view is reused along with its cached holder.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_wear_show_list, null);
			
			holder = new DressItemHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.beauty_pic_iv);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_user_icon);
			holder.typeIconView = (ImageView) convertView.findViewById(R.id.type_iv);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.userInfoLayout = (LinearLayout) convertView.findViewById(R.id.ll_user_info);
			convertView.setTag(holder);
		} else {
			holder = (DressItemHolder) convertView.getTag();
		}
		
		DressItem item = getItem(position);
		if (item != null) {
			holder.titleView.setText(item.title);
			
			imageLoader.loadBitmap(holder.imageView, item.img, imageListener, null);
			int space = activity.getResources().getDimensionPixelSize(R.dimen.px_26);
			int wWidth = itemWidth - space;
			int height;
			// The height follows the image's aspect ratio: a 500-pixel width and a 600x300 image
			// give 300*500/600 = 250. A width that isn't positive yields 0 rather than a division
			// by zero.
			if(item.img_width > 0){
				height = item.img_height * wWidth / item.img_width;
			}
			else{
				height = 0;
			}
			RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(wWidth, height);
			holder.imageView.setLayoutParams(params);
			holder.imageView.setOnClickListener(new DressTopicClickListener(this, item));
			if (item.user != null) {
				imageLoader.loadBitmap(holder.avatarView, item.user.avatar, imageListener, null);
				// When the item has a user, the title view is set to the nickname, which replaces
				// the title set above.
				holder.titleView.setText(item.user.nickname);
				if (TextUtils.isEmpty(item.user.new_type_icon)) {
					holder.typeIconView.setVisibility(View.GONE);
				} else {
					holder.typeIconView.setVisibility(View.VISIBLE);
					imageLoader.loadBitmap(holder.typeIconView, item.user.new_type_icon, imageListener, null);
				}
				holder.userInfoLayout.setOnClickListener(new DressListUserClickListener(this, item));
			} else {
				holder.avatarView.setImageDrawable(null);
				holder.typeIconView.setVisibility(View.GONE);
				holder.userInfoLayout.setOnClickListener(null);
			}
		}
		
		// The row itself gets no click listener; only the picture and the user area respond to
		// clicks.
		convertView.setOnClickListener(null);
		
		return convertView;
	}

	class DressItemHolder {
		ImageView imageView;
		ImageView avatarView;
		ImageView typeIconView;
		TextView titleView;
		LinearLayout userInfoLayout;
	}
	
	private BitmapCoder.ImageCallback imageListener = new DressImageListener(this);
	
}
