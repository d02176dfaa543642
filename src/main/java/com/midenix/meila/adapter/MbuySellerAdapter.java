/*
 * Lays out sellers three to a row: each row view holds three identical slots of avatar, credit
 * icon, name and intro, filled from consecutive MbuyUnits. The standard getView maps row n to
 * units 3n, 3n+1 and 3n+2 of the module's list, while the overloaded getView takes the three units
 * directly and hides any slot given null. Both reuse a recycled row through a view holder stored
 * as its tag, load images through the adapter's BitmapManager with the activity's callback, and
 * attach a MbuySellerUnitClickListener bound to each filled slot's unit.
 */
package com.midenix.meila.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MbuyModule;
import com.midenix.meila.bean.MbuyUnits;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseFragmentActivityGroup;

import java.util.List;

public class MbuySellerAdapter extends BaseModuleAdapter {
	/**
	 * Units and title come from the module; a null module leaves units null, so getCount reports 0
	 * rows. A caller that passes no image loader gets a fresh BitmapManager bound to the group;
	 * otherwise the given loader is used as is.
	 */
	public MbuySellerAdapter(BaseFragmentActivityGroup group, MbuyModule module, BitmapManager imageLoader, boolean hide_bottom_margin) {
		super(group, module, hide_bottom_margin);
		activity = group;
		if(module != null){
			units = module.units;
            setTitle(module.title);
		}else{
			units = null;
		}
		if(imageLoader == null){
			this.imageLoader = new BitmapManager(group);
		}else{
			this.imageLoader = imageLoader;
		}
	}
	
	/**
	 * Holds the fifteen views of one row, five per slot, so a recycled row skips the findViewById
	 * lookups.
	 */
	class MbuySellerViewHolder{
		private LinearLayout container1;
		private ImageView avatar1;
		private TextView name1;
		private TextView description1;
		private ImageView credit1;
		
		private LinearLayout container2;
		private ImageView avatar2;
		private TextView name2;
		private TextView description2;
		private ImageView credit2;
		
		private LinearLayout container3;
		private ImageView avatar3;
		private TextView name3;
		private TextView description3;
		private ImageView credit3;
	}
	BaseFragmentActivityGroup activity;
	private BitmapManager imageLoader;
	private List<MbuyUnits> units;
    String title;

	@Override
	public int getCount() {
		if(units==null) return 0;
		// Three units per row with integer division, so 9 units give 3 rows and 10 units also give
		// 3 rows.
		return units.size()/3;
	}

	@Override
	public Object getItem(int position) {
		// Rows have no single backing item, so no object or id is offered here; nothing in this
		// adapter relies on getItem or getItemId.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MbuySellerViewHolder holder;
		// The holder is created only when a new row is inflated and is stored as the view's tag; a
		// recycled row brings its holder back through getTag.
		if(convertView==null){
			holder = new MbuySellerViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_mbuy_list_seller, null);
			holder.container1 = (LinearLayout)convertView.findViewById(R.id.item_mbuy_seller1);
			holder.avatar1 = (ImageView)convertView.findViewById(R.id.item_mbuy_seller_avatar1);
			holder.credit1 = (ImageView)convertView.findViewById(R.id.item_mbuy_seller_credit1);
			holder.name1 = (TextView)convertView.findViewById(R.id.item_mbuy_seller_name1);
			holder.description1 = (TextView)convertView.findViewById(R.id.item_mbuy_seller_description1);
			
			holder.container2 = (LinearLayout)convertView.findViewById(R.id.item_mbuy_seller2);
			holder.avatar2 = (ImageView)convertView.findViewById(R.id.item_mbuy_seller_avatar2);
			holder.credit2 = (ImageView)convertView.findViewById(R.id.item_mbuy_seller_credit2);
			holder.name2 = (TextView)convertView.findViewById(R.id.item_mbuy_seller_name2);
			holder.description2 = (TextView)convertView.findViewById(R.id.item_mbuy_seller_description2);
			
			holder.container3 = (LinearLayout)convertView.findViewById(R.id.item_mbuy_seller3);
			holder.avatar3 = (ImageView)convertView.findViewById(R.id.item_mbuy_seller_avatar3);
			holder.credit3 = (ImageView)convertView.findViewById(R.id.item_mbuy_seller_credit3);
			holder.name3 = (TextView)convertView.findViewById(R.id.item_mbuy_seller_name3);
			holder.description3 = (TextView)convertView.findViewById(R.id.item_mbuy_seller_description3);
			convertView.setTag(holder);
		}else{
			holder = (MbuySellerViewHolder)convertView.getTag();
		}
		// Row position maps to its first unit at position*3, so row 2 starts at unit 6; getCount
		// counts only full rows, so this index is within the list.
		final MbuyUnits unit1 = units.get(position*3);
		imageLoader.loadBitmap(holder.avatar1, unit1.avatar, activity.callback, null);
		imageLoader.loadBitmap(holder.credit1, unit1.type_icon, activity.callback, null);
		holder.name1.setText(unit1.nickname);
		holder.description1.setText(unit1.intro);
		// Each slot gets a new listener bound to its own unit, replacing whatever listener the
		// recycled row carried.
		holder.container1.setOnClickListener(new MbuySellerUnitClickListener(this, unit1));


		// The second and third slots are filled only when the list reaches index position*3+1 and
		// position*3+2 respectively.
		if(units.size()>position*3+1){
			final MbuyUnits unit2 = units.get(position*3+1);
			imageLoader.loadBitmap(holder.avatar2, unit2.avatar, activity.callback, null);
			imageLoader.loadBitmap(holder.credit2, unit2.type_icon, activity.callback, null);
			holder.name2.setText(unit2.nickname);
			holder.description2.setText(unit2.intro);
			holder.container2.setOnClickListener(new MbuySellerUnitClickListener(this, unit2));
		}
		if(units.size()>position*3+2){
			final MbuyUnits unit3 = units.get(position*3+2);
			imageLoader.loadBitmap(holder.avatar3, unit3.avatar, activity.callback, null);
			imageLoader.loadBitmap(holder.credit3, unit3.type_icon, activity.callback, null);
			holder.name3.setText(unit3.nickname);
			holder.description3.setText(unit3.intro);
			holder.container3.setOnClickListener(new MbuySellerUnitClickListener(this, unit3));
		}
		return convertView;
	}

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Variant for callers that have already chosen the three units of a row; a null unit hides its
     * slot, so a row can show one, two or three sellers.
     */
    public View getView(int position, final MbuyUnits unit1, final MbuyUnits unit2, final MbuyUnits unit3,
                        View convertView, ViewGroup parent) {
        MbuySellerViewHolder holder;
        // A recycled view is reused only when its id is ll_mbuy_seller and it is not null; any
        // other view is replaced by a fresh inflation with a new holder.
        if(convertView == null || convertView.getId() != R.id.ll_mbuy_seller){
            holder = new MbuySellerViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_mbuy_list_seller, null);
            holder.container1 = (LinearLayout)convertView.findViewById(R.id.item_mbuy_seller1);
            holder.avatar1 = (ImageView)convertView.findViewById(R.id.item_mbuy_seller_avatar1);
            holder.credit1 = (ImageView)convertView.findViewById(R.id.item_mbuy_seller_credit1);
            holder.name1 = (TextView)convertView.findViewById(R.id.item_mbuy_seller_name1);
            holder.description1 = (TextView)convertView.findViewById(R.id.item_mbuy_seller_description1);

            holder.container2 = (LinearLayout)convertView.findViewById(R.id.item_mbuy_seller2);
            holder.avatar2 = (ImageView)convertView.findViewById(R.id.item_mbuy_seller_avatar2);
            holder.credit2 = (ImageView)convertView.findViewById(R.id.item_mbuy_seller_credit2);
            holder.name2 = (TextView)convertView.findViewById(R.id.item_mbuy_seller_name2);
            holder.description2 = (TextView)convertView.findViewById(R.id.item_mbuy_seller_description2);

            holder.container3 = (LinearLayout)convertView.findViewById(R.id.item_mbuy_seller3);
            holder.avatar3 = (ImageView)convertView.findViewById(R.id.item_mbuy_seller_avatar3);
            holder.credit3 = (ImageView)convertView.findViewById(R.id.item_mbuy_seller_credit3);
            holder.name3 = (TextView)convertView.findViewById(R.id.item_mbuy_seller_name3);
            holder.description3 = (TextView)convertView.findViewById(R.id.item_mbuy_seller_description3);
            convertView.setTag(holder);
        }else{
            holder = (MbuySellerViewHolder)convertView.getTag();
        }
        if(unit1 != null){
            // Visibility is reset to VISIBLE because a recycled row may have had this slot hidden
            // by an earlier call with a null unit.
            holder.container1.setVisibility(View.VISIBLE);
            imageLoader.loadBitmap(holder.avatar1, unit1.avatar, activity.callback, null);
            imageLoader.loadBitmap(holder.credit1, unit1.type_icon, activity.callback, null);
            holder.name1.setText(unit1.nickname);
            holder.description1.setText(unit1.intro);
            holder.container1.setOnClickListener(new MbuySellerUnitClickListener(this, unit1));
        }else{
            // GONE rather than INVISIBLE, so the empty slot takes no space in the row.
            holder.container1.setVisibility(View.GONE);
        }

        if(unit2 != null){
            holder.container2.setVisibility(View.VISIBLE);
            imageLoader.loadBitmap(holder.avatar2, unit2.avatar, activity.callback, null);
            imageLoader.loadBitmap(holder.credit2, unit2.type_icon, activity.callback, null);
            holder.name2.setText(unit2.nickname);
            holder.description2.setText(unit2.intro);
            holder.container2.setOnClickListener(new MbuySellerUnitClickListener(this, unit2));
        }else{
            holder.container2.setVisibility(View.GONE);
        }
        if(unit3 != null){
            holder.container3.setVisibility(View.VISIBLE);
            imageLoader.loadBitmap(holder.avatar3, unit3.avatar, activity.callback, null);
            imageLoader.loadBitmap(holder.credit3, unit3.type_icon, activity.callback, null);
            holder.name3.setText(unit3.nickname);
            holder.description3.setText(unit3.intro);
            holder.container3.setOnClickListener(new MbuySellerUnitClickListener(this, unit3));
        }else{
            holder.container3.setVisibility(View.GONE);
        }

        return convertView;
    }
}
