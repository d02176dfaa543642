/*
 * List adapter that binds ware items to rows. Each row shows the item's first image, its name, its
 * price, its first text tag and a sold-out mark. The item list is kept by reference, and getCount
 * follows its current size. Each bind sets both the shown and the hidden state of the image, name,
 * price and tag, so a reused row keeps nothing of them from an earlier item.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.BaseArrayList;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.widget.CustomTextView;
import com.midenix.meila.widget.load.LoadingImageView;

public class WorldBuySlideAdapter extends BaseAdapter {

	private Activity activity;
	private BaseArrayList<WareItem> items;
	private String readMoreText;

	public WorldBuySlideAdapter(Activity a1, BaseArrayList<WareItem> b) {
		super();
		this.activity = a1;
		this.items = b;
		this.readMoreText =a1.getResources().getString(R.string.read_more);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the ware item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WorldBuyHolder holder = null;

		// A convert view is reused only when its id equals the row root id. Anything else gets a
		// freshly inflated row and a new holder.
		if (convertView != null
				&& convertView.getId() == R.id.ll_item_ware_slide_for_world_buy) {
			holder = (WorldBuyHolder) convertView.getTag();
		} else {
			holder = new WorldBuyHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_ware_item_slide_for_worldbuy, null);

			holder.image = (LoadingImageView) convertView
					.findViewById(R.id.iv_img);
			holder.titleText = (CustomTextView) convertView
					.findViewById(R.id.tv_title);
			holder.priceMarkText = (TextView) convertView
					.findViewById(R.id.tv_price_mark);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.priceIconLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_price_icon);
			holder.priceIconText = (CustomTextView) convertView
					.findViewById(R.id.tv_price_icon);
			holder.soldOutIcon = (ImageView)convertView.findViewById(R.id.iv_soldout) ;
			
			convertView.setTag(holder);
		}

		// An out-of-range position or a null list returns the view without binding any data.
		if (position >= 0 && items != null && position < items.size()) {
			WareItem data = items.get(position);
			if (data != null) {
				// Only the first image is loaded. When no image is available the image view is
				// hidden.
				boolean hasImage = false;
				if (data.imgs != null && data.imgs.size() > 0) {
					ImgItem img = data.imgs.get(0);
					if (img != null && !TextUtils.isEmpty(img.img)) {
						holder.image.setVisibility(View.VISIBLE);
						holder.image.loadImage(img.img);
						hasImage = true;
					}
				}
				// INVISIBLE rather than GONE keeps the image's space in the row layout.
				if (!hasImage) {
					holder.image.setVisibility(View.INVISIBLE);
				}

				// A missing name clears the text and removes the title from the layout.
				if (!TextUtils.isEmpty(data.name)) {
					holder.titleText.setVisibility(View.VISIBLE);
					holder.titleText.setEllipsis("");
					holder.titleText.setCustomText(data.name);
				} else {
					holder.titleText.setText("");
					holder.titleText.setVisibility(View.GONE);
				}
				
				
				// A price of zero or below hides both the price mark and the number. A positive
				// price such as 12.5 is formatted by StringUtils.getFloatString.
				if (data.price > 0.0 ) {
					holder.priceMarkText.setVisibility(View.VISIBLE);
					holder.priceText.setVisibility(View.VISIBLE);
					holder.priceText.setText(StringUtils.getFloatString(data.price));
				} else {
					holder.priceMarkText.setVisibility(View.GONE);
					holder.priceText.setVisibility(View.GONE);
				}
				
				// Only the first text tag is shown. A null list, an empty list or an empty first
				// tag hides the whole tag layout.
				if (data.text_tags != null && data.text_tags.size() > 0) {
					String str = data.text_tags.get(0);
					if (!TextUtils.isEmpty(str)) {
						holder.priceIconLayout.setVisibility(View.VISIBLE);
						holder.priceIconText.setVisibility(View.VISIBLE);
						holder.priceIconText.setEllipsis("");
						holder.priceIconText.setCustomText(str);
					} else {
						holder.priceIconLayout.setVisibility(View.GONE);
						holder.priceIconText.setVisibility(View.GONE);
					}
				}else{
					holder.priceIconLayout.setVisibility(View.GONE);
					holder.priceIconText.setVisibility(View.GONE);
				}
			}
			
			// Only a left_count of exactly 0 shows the sold-out icon; any other value, including a
			// negative one, hides it.
			if(data != null && data.left_count == 0){
				holder.soldOutIcon.setVisibility(View.VISIBLE);
			}else{
				holder.soldOutIcon.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/**
	 * Caches a row's child views on the row's tag, so recycled rows skip the lookups.
	 */
	class WorldBuyHolder {

		public LoadingImageView image;
		public TextView priceMarkText;
		public TextView priceText;
		public LinearLayout priceIconLayout;
		public CustomTextView priceIconText;
		public CustomTextView titleText;
		public ImageView soldOutIcon;
	}

}
