/*
 * Binds a list of outfit posts into rows that alternate between a left and a right layout, with
 * even positions on the left and odd positions on the right. Each row shows a title, a picture
 * and, when there is a poster, their name and avatar. `getView` reuses a recycled row through its
 * holder when it can, fills it from `getItem`, and starts async image loads that report back
 * through one shared callback. It then sizes the picture to half the screen width while keeping
 * the image's aspect ratio. Row taps and poster taps go to separate listener classes that hold
 * this adapter for its activity.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.DressItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;

import java.util.List;

public class DressAdapter extends BaseAdapter {

	/**
	 * Stays null until `setDataList` is called; `getCount` and `getItem` treat null as an empty
	 * list.
	 */
	private List<DressItem> dataList;
	/**
	 * Package-visible so the click listeners can launch activities from it.
	 */
	Activity activity;
	private Handler handler;
	private int halfWidth;
	/**
	 * The picture and avatar loads in every row share one image loader and callback.
	 */
	private BitmapManager imageLoader;
	private BitmapCoder.ImageCallback imageCallback = new DressImageLoadCallback(this);
	
	public DressAdapter(Activity activity, Handler handler){
		this.activity = activity;
		this.handler = handler;
		imageLoader = new BitmapManager(this.activity);
		// Measured once at construction, so a later rotation or width change is not picked up by
		// this adapter.
		halfWidth = this.activity.getWindowManager().getDefaultDisplay().getWidth()/2;
	}
	
	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public DressItem getItem(int position) {
		// Returns null rather than throwing when the position is at or past the end of the list,
		// so `getView` must handle a null item.
		return dataList !=null && dataList.size() > position ? dataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Only swaps the reference; the caller must call `notifyDataSetChanged` for the list to
	 * redraw.
	 */
	public void setDataList(List<DressItem> list){
		dataList = list;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DressViewHolder viewHolder;
		// Even positions use the left layout and odd positions the right, which gives the
		// two-column look.
		if (position % 2 == 0) {
			if (convertView == null || convertView.getId() != R.layout.item_wear_mass_list_left) {
				convertView = View.inflate(activity, R.layout.item_wear_mass_list_left, null);
				viewHolder = new DressViewHolder();
				viewHolder.picture = (ImageView) convertView.findViewById(R.id.wear_pic_iv);
				viewHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_user_icon);
				viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_user_name);
				viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
				viewHolder.userInfo = (RelativeLayout)convertView.findViewById(R.id.user_info);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (DressViewHolder) convertView.getTag();
			}
		}else{
			if (convertView == null || convertView.getId() != R.layout.item_wear_mass_list_right) {
				convertView = View.inflate(activity, R.layout.item_wear_mass_list_right, null);
				viewHolder = new DressViewHolder();
				viewHolder.picture = (ImageView) convertView.findViewById(R.id.wear_pic_iv);
				viewHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_user_icon);
				viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_user_name);
				viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
				viewHolder.userInfo = (RelativeLayout)convertView.findViewById(R.id.user_info);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (DressViewHolder) convertView.getTag();
			}
		}
		// The holder views are always set before this point, whether newly inflated or reused, so
		// the code below can fill them directly.
		DressItem data = getItem(position);
		if(data != null){
			viewHolder.titleText.setText(data.title);
			// The name, avatar and poster click are only bound when the item has a user, so
			// `DressUserClickListener` can rely on `item.user` being set.
			if(data.user != null){
				viewHolder.nameText.setText(data.user.nickname);
				imageLoader.loadBitmap(viewHolder.avatar, data.user.avatar, imageCallback,null);
				viewHolder.userInfo.setOnClickListener(new DressUserClickListener(this,data));
			}
			imageLoader.loadBitmap(viewHolder.picture, data.img, imageCallback,null);
			// The picture width is half the screen minus a fixed padding, and the height keeps the
			// image's ratio; e.g. halfWidth 540, padding 33, image 600×900 gives width 507 and
			// height 900*507/600 = 760 after integer division.
			int padding = activity.getResources().getDimensionPixelSize(R.dimen.px_33);
			int width = halfWidth-padding;
			int height = 0;
			// A zero or missing image width leaves the height at 0, which avoids dividing by zero.
			if(data.img_width > 0)
				height = data.img_height*width/data.img_width;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
			viewHolder.picture.setLayoutParams(params);
		}
		convertView.setOnClickListener(new DressItemClickListener(this, data));
		return convertView;
	}
	
	/**
	 * Caches the row's child views in the row's tag so a reused row skips the `findViewById`
	 * lookups.
	 */
	class DressViewHolder{
		ImageView picture;
		ImageView avatar;
		TextView nameText;
		TextView titleText;
		RelativeLayout userInfo;
	}

}
