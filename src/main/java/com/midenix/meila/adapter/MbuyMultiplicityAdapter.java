/*
 * Lays out a module's products two per row: row n shows products 2n and 2n+1, and the right cell
 * is hidden when the count is odd. Each cell shows the name, the short name, the current price and
 * the struck-through original price, the seller's nickname and intro, the first product image, the
 * avatar, the credit icon and a sold-out mark. Images load through a passed-in or newly made
 * BitmapManager with the activity's callback. Each tappable part gets a listener that reads this
 * adapter's activity field to navigate.
 */
package com.midenix.meila.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MbuyModule;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;

import java.util.List;

public class MbuyMultiplicityAdapter extends BaseModuleAdapter {
	
	/**
	 * Package-visible so the click listeners can hand it to MeilaJump; it also supplies the
	 * inflater context and the image callback.
	 */
	BaseFragmentActivityGroup activity;
	private BitmapManager imageLoader; 
	/**
	 * Null when the adapter is built without a module; getCount then reports zero rows.
	 */
	private List<WareItem> wareItems;
	
	public MbuyMultiplicityAdapter(BaseFragmentActivityGroup act, MbuyModule m,BitmapManager imageLoader,boolean needHead) {
		super(act, m,needHead);
		activity = act;
		if(m != null){
			// The module's list is kept by reference. Logging its size requires m.products to be
			// non-null.
			wareItems = m.products;
			LogUtil.d("MultiplicityBaseAdapter", "==========mData.products size:" + m.products.size());
		}
		else{
			wareItems = null;
		}
		// A passed-in loader is reused as it is; null makes a new one bound to the activity.
		if (imageLoader == null){
			this.imageLoader = new BitmapManager(activity);
		} else{
			this.imageLoader = imageLoader;
		}
	}

	@Override
	public int getCount() {
		LogUtil.d("MultiplicityBaseAdapter", "==========mList size:"+(wareItems != null ? wareItems.size() : 0));
		// Rounds half the product count up: 5 products give (5+1)/2 = 3 rows, 4 give 4/2 = 2, and
		// an empty or null list gives 0.
		return wareItems != null && wareItems.size()>0 ? wareItems.size() % 2 == 0 ? wareItems.size()/2 : (wareItems.size()+1)/2 : 0;
	}

	@Override
	public Object getItem(int position) {
		// A row holds two products, so no single object stands for it; every position returns
		// null.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// getCount rounds up, so position*2 stays inside the list: with 5 products row 2 reads
		// index 4.
		WareItem item1 = wareItems.get(position*2);
		// the last row has no second item when the product count is odd
		WareItem item2 = position*2+1 < wareItems.size() ? wareItems.get(position*2+1) : null;
		
		return getView(position,item1,item2,convertView,parent);
	}
	
	/**
	 * Binds one row view to up to two products; a null product hides its half of the row. Public,
	 * so callers can pair products themselves.
	 */
	public View getView(final int position,WareItem item,WareItem secondItem, View convertView, ViewGroup parent) {
		MbuyViewHolder viewHolder = null;
		// A recycled view is reused only if its id is the row root's id; any other view is
		// replaced by a new inflation.
		if (convertView == null || convertView.getId() != R.id.ll_mbuy_new) {
			viewHolder = new MbuyViewHolder();
			
			// Inflated with no parent, so the root's layout parameters from the XML are not
			// applied at this point.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_mbuy_list_new, null);
			
			viewHolder.leftContainer = (RelativeLayout) convertView.findViewById(R.id.item_mbuy_new1);
			viewHolder.rightContainer = (RelativeLayout) convertView.findViewById(R.id.item_mbuy_new2);
			
			viewHolder.leftTitle = (TextView) convertView.findViewById(R.id.item_mbuy_new_title1);
			viewHolder.leftType = (TextView) convertView.findViewById(R.id.item_mbuy_new_type1);
			viewHolder.leftPrice = (TextView) convertView.findViewById(R.id.item_mbuy_new_price1);
			viewHolder.leftOldPrice = (TextView) convertView.findViewById(R.id.item_mbuy_new_oldprice1);
			viewHolder.leftImage = (ImageView) convertView.findViewById(R.id.item_mbuy_new_img1);
			viewHolder.leftUsername = (TextView) convertView.findViewById(R.id.item_mbuy_new_username1);
			viewHolder.leftAvatar = (ImageView) convertView.findViewById(R.id.item_mbuy_new_avatar1);
			viewHolder.leftCredit = (ImageView) convertView.findViewById(R.id.item_mbuy_new_sellere_credit1);
			viewHolder.leftSoldOut = (ImageView) convertView.findViewById(R.id.item_mbuy_new_sold_out1);
			viewHolder.leftIntro = (TextView) convertView.findViewById(R.id.item_mbuy_new_seller_intro1);
			
			viewHolder.rightTitle = (TextView) convertView.findViewById(R.id.item_mbuy_new_title2);
			viewHolder.rightType = (TextView) convertView.findViewById(R.id.item_mbuy_new_type2);
			viewHolder.rightPrice = (TextView) convertView.findViewById(R.id.item_mbuy_new_price2);
			viewHolder.rightOldPrice = (TextView) convertView.findViewById(R.id.item_mbuy_new_oldprice2);
			viewHolder.rightImage = (ImageView) convertView.findViewById(R.id.item_mbuy_new_img2);
			viewHolder.rightUsername = (TextView) convertView.findViewById(R.id.item_mbuy_new_username2);
			viewHolder.rightAvatar = (ImageView) convertView.findViewById(R.id.item_mbuy_new_avatar2);
			viewHolder.rightCredit = (ImageView) convertView.findViewById(R.id.item_mbuy_new_sellere_credit2);
			viewHolder.rightSoldOut = (ImageView) convertView.findViewById(R.id.item_mbuy_new_sold_out2);
			viewHolder.rightIntro = (TextView) convertView.findViewById(R.id.item_mbuy_new_seller_intro2);
			
			// The holder is stored as the tag, so a reused view skips the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MbuyViewHolder)convertView.getTag();
		}
		
		if(item != null) {
			viewHolder.leftContainer.setVisibility(View.VISIBLE);
			viewHolder.leftTitle.setText(item.name);
			viewHolder.leftType.setText(item.short_name);
			viewHolder.leftPrice.setText("\uffe5" + StringUtils.getFloatString(item.price));
			viewHolder.leftOldPrice.setText("\uffe5" + StringUtils.getFloatString(item.org_price));
			// setFlags replaces the paint's whole flag set with the strike-through flag, and it is
			// set again on each bind.
			viewHolder.leftOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			
			// Nickname and intro are written only when the seller's user has non-empty values for
			// them.
			if(item.seller != null && item.seller.user != null) {
				User user = item.seller.user;
				
				if(user != null) {
					if(!TextUtils.isEmpty(user.nickname))
						viewHolder.leftUsername.setText(user.nickname);
					if(!TextUtils.isEmpty(user.intro))
						viewHolder.leftIntro.setText(user.intro);
				}
			}
			
			if(item.imgs != null && item.imgs.size() > 0) {
				// Only the first image's img4 address is loaded; a product with no images skips
				// this load.
				imageLoader.loadBitmap(viewHolder.leftImage,item.imgs.get(0).img4,activity.callback, null);
			}
			// These two loads read item.seller.user with no null check, so the product needs a
			// seller with a user at this point.
			imageLoader.loadBitmap(viewHolder.leftAvatar,item.seller.user.avatar, activity.callback, null);
			imageLoader.loadBitmap(viewHolder.leftCredit,item.seller.user.new_type_icon, activity.callback, null);
			// A left_count of zero or below shows the sold-out mark: 0 shows it, 3 hides it.
			if(item != null && item.left_count <= 0) {
				viewHolder.leftSoldOut.setVisibility(View.VISIBLE);
			} else {
				viewHolder.leftSoldOut.setVisibility(View.GONE);
			}
			// New listeners are attached on each bind, so a reused row acts on the product it now
			// shows.
			viewHolder.leftContainer.setOnClickListener(new MbuyMultiplicityProductClickListener(this,item));
			viewHolder.leftAvatar.setOnClickListener(new LeftSellerAvatarClickListener(this,item));
			viewHolder.leftUsername.setOnClickListener(new LeftSellerNameClickListener(this,item));
			viewHolder.leftCredit.setOnClickListener(new LeftSellerCreditClickListener(this,item));
		} else {
			viewHolder.leftContainer.setVisibility(View.GONE);
		}
		
		
		// The right half mirrors the left with its own views; secondItem is null on the last row
		// of an odd count.
		if(secondItem != null) {
			viewHolder.rightContainer.setVisibility(View.VISIBLE);
			
			viewHolder.rightTitle.setText(secondItem.name);
			viewHolder.rightType.setText(secondItem.short_name);
			viewHolder.rightPrice.setText("\uffe5" + StringUtils.getFloatString(secondItem.price));
			viewHolder.rightOldPrice.setText("\uffe5" + StringUtils.getFloatString(secondItem.org_price));
			viewHolder.rightOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			
			if(secondItem.seller != null && secondItem.seller.user != null) {
				User user = secondItem.seller.user;
				
				if(user != null) {
					if(!TextUtils.isEmpty(user.nickname))
						viewHolder.rightUsername.setText(user.nickname);
					if(!TextUtils.isEmpty(user.intro))
						viewHolder.rightIntro.setText(user.intro);
				}
			}
			
			if(secondItem.imgs != null && secondItem.imgs.size() > 0) {
				imageLoader.loadBitmap(viewHolder.rightImage,secondItem.imgs.get(0).img4,activity.callback, null);
			}
			// As on the left, these loads need secondItem.seller.user to be non-null.
			imageLoader.loadBitmap(viewHolder.rightAvatar,secondItem.seller.user.avatar, activity.callback, null);
			imageLoader.loadBitmap(viewHolder.rightCredit,secondItem.seller.user.new_type_icon, activity.callback, null);
			if(secondItem != null && secondItem.left_count <= 0) {
				viewHolder.rightSoldOut.setVisibility(View.VISIBLE);
			} else {
				viewHolder.rightSoldOut.setVisibility(View.GONE);
			}
			viewHolder.rightContainer.setOnClickListener(new MbuyMultiplicityProductClickListener(this,secondItem));
			// The right-side listeners take the slug from seller.user, while the left ones take it
			// from seller.
			viewHolder.rightAvatar.setOnClickListener(new RightSellerAvatarClickListener(this,secondItem));
			viewHolder.rightUsername.setOnClickListener(new RightSellerNameClickListener(this,secondItem));
			viewHolder.rightCredit.setOnClickListener(new RightSellerCreditClickListener(this,secondItem));
		} else {
			// With 5 products, row 2 has no second product, so its right cell is hidden.
			viewHolder.rightContainer.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Caches a row's two cell containers and ten views per cell, found once at inflation.
	 */
	class MbuyViewHolder {
		private RelativeLayout leftContainer;
		private RelativeLayout rightContainer;
		
		private TextView leftTitle;
		private TextView leftType;
		private TextView leftPrice;
		private TextView leftOldPrice;
		private ImageView leftImage;
		private ImageView leftSoldOut;
		private TextView leftUsername;
		private ImageView leftAvatar;
		private ImageView leftCredit;
		private TextView leftIntro;
		
		private TextView rightTitle;
		private TextView rightType;
		private TextView rightPrice;
		private TextView rightOldPrice;
		private ImageView rightImage;
		private ImageView rightSoldOut;
		private TextView rightUsername;
		private ImageView rightAvatar;
		private ImageView rightCredit;
		private TextView rightIntro;
	}
}
