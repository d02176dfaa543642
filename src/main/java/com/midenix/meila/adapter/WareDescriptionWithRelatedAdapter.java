/*
 * Backs a ListView that shows a ware's description entries first and its related wares after them.
 * getCount computes descriptionCount and relatedRowCount, and getItemViewType and getView use
 * those cached values to tell whether a position is a text description, an image description or a
 * related row. Positions below descriptionCount map straight to descriptions. Each later position
 * is a related row r covering wares 2r and 2r+1. One BitmapManager tied to the activity loads
 * every image, and each related slot gets a RelatedWareClickListener built with this adapter.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.SellerWare;
import com.midenix.meila.bean.WareDescription;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.widget.WrapHeightImageView;

import java.util.List;

/**
 * Shows a ware's description rows (text or image) followed by related wares packed two per row.
 */
public class WareDescriptionWithRelatedAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	BaseFragmentActivityGroup activity;
	private BitmapManager imageLoader;
	private List<WareDescription> descriptions;
	private List<SellerWare> relatedWares;
	/**
	 * Cached by getCount; getItemViewType and getView read it to split positions between the two
	 * sections.
	 */
	private int descriptionCount;
	/**
	 * Counts two-ware rows, not wares; set by getCount.
	 */
	private int relatedRowCount;

	/**
	 * The related list starts null, so the adapter shows descriptions only until
	 * setRelatedWaresList is called.
	 */
	public WareDescriptionWithRelatedAdapter(BaseFragmentActivityGroup activity,
			List<WareDescription> descriptionList
			) {
		this.activity = activity;
		this.descriptions = descriptionList;
		this.inflater = this.activity.getLayoutInflater();

		// One loader is shared by all rows of this adapter.
		this.imageLoader = new BitmapManager(activity);
	}

	/**
	 * Neither setter calls notifyDataSetChanged; the caller must call it so the list refreshes and
	 * the cached counts are recomputed.
	 */
	public void setListData(List<WareDescription> descriptionList) {
		this.descriptions = descriptionList;
	}
	
	public void setRelatedWaresList(List<SellerWare> relatedWareList){
		this.relatedWares = relatedWareList;
	}

	@Override
	public int getCount() {
		// Recomputes both counts on every call; getItemViewType and getView read these cached
		// values, so getCount must run first after the lists change.
		descriptionCount = (descriptions != null && descriptions.size() > 0) ? descriptions.size() : 0;
		// A null or empty list gives 0, which is even, so it yields 0 related rows.
		relatedRowCount = (relatedWares != null && relatedWares.size() > 0) ? relatedWares.size() : 0;
		// 相关的Item显示在一行显示两个商品
		if (relatedRowCount % 2 == 0) {
			// Two wares share a row, so rows are rounded up: 5 wares give 5 / 2 + 1 = 3 rows, 4
			// give 2.
			relatedRowCount = relatedRowCount / 2;
		}else{
			relatedRowCount = relatedRowCount / 2 + 1;
		}
		return descriptionCount + relatedRowCount;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not a description or a ware.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Three types: 0 text description, 1 image description, 2 related-ware row.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		WareDescription cartItem = null;
		// Example: with 3 descriptions and 5 related wares, positions 0 to 2 are descriptions and
		// 3 to 5 are related rows.
		if (position >= 0 && position < descriptionCount) {
			cartItem = descriptions.get(position);
			// A tag other than 0 or 1 falls through to type 0 and is shown as text.
			if (cartItem.tag == 0) {
				return 0;
			} else if (cartItem.tag == 1) {
				return 1;
			}
		}else if (position >= descriptionCount && position < descriptionCount + relatedRowCount) {
			return 2;
		}
		// Reached for positions outside both ranges and for unknown tags.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int curType = getItemViewType(position);
		WareDescriptionViewHolder vh;
		// Type 2 rows need many more views bound than types 0 and 1, so holders are built per type
		// and reused only for the same type.
		if (convertView == null) {
			// Holder fields that the chosen type does not use stay null.
			vh = new WareDescriptionViewHolder();
			switch (curType) {
			case 0:
				// Inflated with a null parent, so the root's layout params from the XML are not
				// applied.
				convertView = inflater.inflate(R.layout.item_ware_description_text, null);
				vh.descText = (TextView) convertView.findViewById(R.id.ware_description_text);
				convertView.setTag(vh);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.item_ware_description_img, null);
				vh.descImage = (WrapHeightImageView) convertView.findViewById(R.id.ware_description_img);
				convertView.setTag(vh);
				break;
			case 2:
				convertView = inflater.inflate(R.layout.item_ware_description_related, null);
				vh.relatedTitle = (TextView) convertView.findViewById(R.id.ware_related_title);
				vh.relatedLayout1 = (RelativeLayout) convertView.findViewById(R.id.ware_related_layout1);
				vh.relatedLayout2 = (RelativeLayout) convertView.findViewById(R.id.ware_related_layout2);
				vh.relatedImage1 = (ImageView) convertView.findViewById(R.id.ware_related_img1);
				vh.relatedImage2 = (ImageView) convertView.findViewById(R.id.ware_related_img2);
				vh.relatedName1 = (TextView) convertView.findViewById(R.id.ware_related_name1);
				vh.relatedName2 = (TextView) convertView.findViewById(R.id.ware_related_name2);
				vh.relatedPrice1 = (TextView) convertView.findViewById(R.id.ware_related_price1);
				vh.relatedPrice2 = (TextView) convertView.findViewById(R.id.ware_related_price2);
				vh.relatedSold1 = (TextView) convertView.findViewById(R.id.ware_related_sold1);
				vh.relatedSold2 = (TextView) convertView.findViewById(R.id.ware_related_sold2);
				convertView.setTag(vh);
				break;
			}
		} else {
			// Reuse relies on the list handing back a view of the same type, which
			// getViewTypeCount makes possible.
			vh = (WareDescriptionViewHolder) convertView.getTag();
		}
		switch (curType) {
		case 0: {
			// Types 0 and 1 come only from positions below descriptionCount for any position the
			// list asks for, so this index is in range.
			WareDescription cartItem = descriptions.get(position);
			if(!TextUtils.isEmpty(cartItem.text)){
				// Empty text leaves whatever a reused row held before.
				TextHelper.setText(vh.descText,cartItem.text,activity);
			}
			break;
		}
		case 1: {
			WareDescription cartItem = descriptions.get(position);
			// img must be non-null for an image entry; an empty img2 skips both the load and the
			// sizing.
			if (!TextUtils.isEmpty(cartItem.img.img2)) {
				imageLoader.loadBitmap(vh.descImage, cartItem.img.img2,
						activity.callback, null);
				// Sizes the view from the server-given width and height so the row has a height
				// before the bitmap arrives.
				vh.descImage.setDefaultWH(cartItem.img.img2_width, cartItem.img.img2_height);
			}
			break;
		}
		case 2:
			// Index of the row within the related section; row 0 carries the section title.
			int relatedPosition = position - descriptionCount;
			// With 3 descriptions, position 3 gives relatedPosition 0 and shows the title, and
			// position 4 gives 1 and hides it.
			if(relatedPosition == 0){
				vh.relatedTitle.setVisibility(View.VISIBLE);
			}
			else{
				vh.relatedTitle.setVisibility(View.GONE);
			}
			// 显示第一个商品
			if (relatedWares.size() > relatedPosition * 2) {
				// Row r shows ware 2r on the left; with 5 wares, row 2 shows ware 4 here.
				SellerWare relatedWare1 = relatedWares.get(relatedPosition * 2);
				// A null entry leaves this slot's visibility and contents as the reused view had
				// them.
				if (relatedWare1 != null) {
					vh.relatedLayout1.setVisibility(View.VISIBLE);
					// A new listener is made on every bind, so the slot opens the ware it shows
					// now.
					vh.relatedLayout1.setOnClickListener(new RelatedWareClickListener(this,relatedWare1));
					if (!TextUtils.isEmpty(relatedWare1.name)) {
						TextHelper.setText(vh.relatedName1, relatedWare1.name,
								activity);
					}
					// String.valueOf of a number is never empty, so the price is always written,
					// formatted to two decimals.
					if (!TextUtils.isEmpty(String.valueOf(relatedWare1.price))) {
						vh.relatedPrice1.setText("￥"
								+ String.format("%.2f", relatedWare1.price));
					}
					if (!TextUtils.isEmpty(String.valueOf(relatedWare1.sold_count))) {
						vh.relatedSold1.setText(String.valueOf(relatedWare1.sold_count)+"人已买");
					}
					if (relatedWare1.imgs != null && relatedWare1.imgs.size() > 0) {
						if (!TextUtils.isEmpty(relatedWare1.imgs.get(0).img2)) {
							imageLoader.loadBitmap(vh.relatedImage1, relatedWare1.imgs.get(0).img2,activity.callback, null);
						}
					}
				}
			}else{
				// Slot hidden rather than left holding a reused row's previous ware.
				vh.relatedLayout1.setVisibility(View.GONE);
			}
			// 显示第二个商品
			if (relatedWares.size() > relatedPosition * 2 + 1) {
				// The right slot takes ware 2r+1; with 5 wares, row 2 has no index 5, so this slot
				// is hidden.
				SellerWare relatedWare2 = relatedWares.get(relatedPosition * 2 + 1);
				if (relatedWare2 != null) {
					vh.relatedLayout2.setVisibility(View.VISIBLE);
					vh.relatedLayout2.setOnClickListener(new RelatedWareClickListener(this,relatedWare2));
					if (!TextUtils.isEmpty(relatedWare2.name)) {
						TextHelper.setText(vh.relatedName2, relatedWare2.name,
								activity);
					}
					if (!TextUtils.isEmpty(String.valueOf(relatedWare2.price))) {
						vh.relatedPrice2.setText("￥"
								+ String.format("%.2f", relatedWare2.price));
					}
					if (!TextUtils.isEmpty(String.valueOf(relatedWare2.sold_count))) {
						vh.relatedSold2.setText(String.valueOf(relatedWare2.sold_count)+"人已买");
					}
					if (relatedWare2.imgs != null && relatedWare2.imgs.size() > 0) {
						if (!TextUtils.isEmpty(relatedWare2.imgs.get(0).img2)) {
							imageLoader.loadBitmap(vh.relatedImage2, relatedWare2.imgs.get(0).img2,activity.callback, null);
						}
					}
				}
			}else{
				vh.relatedLayout2.setVisibility(View.GONE);
			}
			break;
		}
		return convertView;
	}

	/**
	 * Holds views for every type; only the ones inflated for the row's type are set.
	 */
	private class WareDescriptionViewHolder {
		private TextView descText;
		private WrapHeightImageView descImage;
		private TextView relatedTitle;
		private RelativeLayout relatedLayout1;
		private RelativeLayout relatedLayout2;
		private ImageView relatedImage1;
		private ImageView relatedImage2;
		private TextView relatedName1;
		private TextView relatedName2;
		private TextView relatedPrice1;
		private TextView relatedPrice2;
		private TextView relatedSold1;
		private TextView relatedSold2;
	}
}
