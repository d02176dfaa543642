/*
 * Supplies image-only rows for ware icons to a BaseListAdapter. It inflates a new row on every
 * call and sizes each image to a fixed height, with the width following the image's aspect ratio.
 * Images load through imageLoader, and the shared imageLoadCallback puts them on the view.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.midenix.meila.R;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;

import java.util.List;

public class WareIconAdapter extends BaseListAdapter {

	private List<ImgItem> items;
	private Activity activity;
	public BitmapManager imageLoader;
	/**
	 * Row height used for every image; set it before rows are built.
	 */
	private int itemHeight = 60;

	public void setItemHeight(int itemHeight) {
		this.itemHeight = itemHeight;
	}

	public WareIconAdapter(Activity activity, List<ImgItem> items) {
		this.items = items;
		this.activity = activity;
		imageLoader = new BitmapManager(activity);
	}

	@Override
	public int getCount() {
		return null == items ? 0 : items.size();
	}

	@Override
	public ImgItem getItem(int position) {
		return null == items ? null : items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position) {
		View view = LayoutInflater.from(activity).inflate(R.layout.item_ware_icon_list, null);
		ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
		ImgItem item = items.get(position);
		int width = 0;
		if (null != item) {
			imageLoader.loadBitmap(iv_icon, item.img, imageLoadCallback, null);
			// keep the image's aspect ratio at the fixed item height
			width = (item.img_height > 0) ? itemHeight * item.img_width / item.img_height : 0;
			// Example: height 60 and a 300 x 200 image give 60 * 300 / 200 = 90. The multiply
			// comes before the integer divide to keep precision, and a zero or negative img_height
			// gives width 0.
			iv_icon.setLayoutParams(new RelativeLayout.LayoutParams(width, itemHeight));
		}
		return view;
	}

	/**
	 * Field initializers run before the constructor body, so this field is ready before any
	 * getView call even though it is declared last.
	 */
	BitmapCoder.ImageCallback imageLoadCallback = new WareIconImageLoadListener(this);

}
