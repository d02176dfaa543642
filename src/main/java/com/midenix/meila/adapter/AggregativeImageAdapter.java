/*
 * Splits one module's units into rows of two and shows each row as a pair of images, each with a
 * loading indicator. The constructor builds the rows once. getView(int, View, ViewGroup) takes a
 * row's first and second units and passes them to the five-argument getView, which reuses or
 * inflates the row view, sets the divider lines, and starts image loads through loadColumnImage.
 * Each load reports progress to an AggregativeImageLoadListener tied to that slot's loading
 * widget. The refresh listeners on those widgets call loadColumnImage again.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midenix.meila.R;
import com.midenix.meila.bean.MbuyModule;
import com.midenix.meila.bean.MbuyUnits;
import com.midenix.meila.bean.MultilineUnit;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.widget.RabbitClipLoading;
import com.midenix.meila.widget.WrapHeightImageView;

import java.util.ArrayList;

public class AggregativeImageAdapter extends BaseModuleAdapter {
	/**
	 * Each row holds up to two units in module order. Stays null when the module is null or has no
	 * units, which makes getCount return 0.
	 */
	private ArrayList<MultilineUnit<MbuyUnits>> rows;
	BaseFragmentActivityGroup activityGroup;
	
	public class ViewHolder {
		public WrapHeightImageView leftImage;
		public WrapHeightImageView rightImage;
		public View topLine;
		public View bottomLine;
		public RabbitClipLoading leftLoading;
		public RabbitClipLoading rightLoading;
	} 
	private LayoutInflater inflater;
	

	private BitmapManager imageLoader;
	public AggregativeImageAdapter(BaseFragmentActivityGroup activity,
			MbuyModule module, BitmapManager imageLoader,boolean hideMargin) {
		super(activity,module,hideMargin);
		activityGroup = activity;
		if (module!=null){
			if(module.units!=null && module.units.size()>0){
				
			    
				// Two columns per row.
				int row_size=2;//每行display的列数
				int all_size=module.units.size();
				rows = new ArrayList<MultilineUnit<MbuyUnits>>(0);
				// Ceiling division: 5 units give 5/2 = 2, plus 1 for the remainder, so 3 rows, the
				// last holding one unit.
				int row_count=all_size/row_size + (all_size%row_size==0?0:1);
				for(int i=0;i<row_count;i++){
					MultilineUnit unit=new MultilineUnit();
					unit.units=new ArrayList<MbuyUnits>(row_size);
					for(int j=0;j<row_size;j++){
						// Stops the final row of an odd count from reading past the last unit.
						if(i*row_size+j<all_size){
							unit.units.add(module.units.get(i*row_size+j));
						}
					}
					rows.add(unit);
				}	
				
			}	
		}
		else{
			rows=null;
		}
		inflater=activityGroup.getLayoutInflater();
		// Falls back to a loader of its own when no shared one is passed in.
		if (imageLoader == null) {
			this.imageLoader = new BitmapManager(activityGroup);
		} else {
			this.imageLoader = imageLoader;
		}
	}

	@Override
	public int getCount() {
		return (rows!=null && rows.size()>0)?rows.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MultilineUnit row=rows.get(position);
		// A one-unit row passes null as unit2, which clears the right slot below.
		return getView(position, row!=null&&row.units.size()>=1?(MbuyUnits)row.units.get(0):null, row!=null&&row.units.size()>=2?(MbuyUnits)row.units.get(1):null, convertView, parent);
	}
	public View getView(int position,MbuyUnits unit1,MbuyUnits unit2, View convertView, ViewGroup parent) {
		  
		ViewHolder holder;
		// Reuses only a view whose id is ll_mbuy_column. Any other view passed in is replaced by a
		// freshly inflated row.
		if (convertView != null && convertView.getId() == R.id.ll_mbuy_column) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_mbuy_list_columns,null);
			holder.leftImage = (WrapHeightImageView) convertView.findViewById(R.id.iv_mbuy_column_tab1);
			holder.rightImage = (WrapHeightImageView) convertView.findViewById(R.id.iv_mbuy_column_tab2);
			holder.topLine = convertView.findViewById(R.id.line_mbuy_column_top);
			holder.bottomLine = convertView.findViewById(R.id.line_mbuy_column_bottom);
			
			holder.leftLoading = (RabbitClipLoading)convertView.findViewById(R.id.rabbit_loading_iv1);
			holder.rightLoading = (RabbitClipLoading)convertView.findViewById(R.id.rabbit_loading_iv2);
			
			holder.leftLoading.setStyle(0);
			holder.rightLoading.setStyle(0);
			
			convertView.setTag(holder);
		}
		// Rebuilt on every bind because a recycled holder may now show different units, and each
		// listener captures the current ones.
		holder.leftLoading.setRefreshListener(new LeftColumnReloadListener(this, unit1, holder));
		holder.rightLoading.setRefreshListener(new RightColumnReloadListener(this, unit2, holder));
		// Only the first row shows the top line and only the last shows the bottom line. With 3
		// rows, position 2 shows the bottom line.
		if (position == 0) {
			holder.topLine.setVisibility(View.VISIBLE);
		} else {
			holder.topLine.setVisibility(View.GONE);
		}
		if (position == rows.size() - 1) {
			holder.bottomLine.setVisibility(View.VISIBLE);
		} else {
			holder.bottomLine.setVisibility(View.GONE);
		}
		  
		// When a unit has empty img or jump_data, or the left unit is null, the image keeps
		// whatever a recycled view last showed, including its click listener; a missing right
		// unit clears the right slot.
		if (unit1 != null) {
			holder.leftImage.setDefaultWH(unit1.img_width, unit1.img_height);
			if (!TextUtils.isEmpty(unit1.img))
				loadColumnImage(holder.leftImage, holder.leftLoading, unit1);

			if (!TextUtils.isEmpty(unit1.jump_data))
				holder.leftImage.setOnClickListener(new ColumnJumpListener(this, unit1));
		}

		if (unit2 != null) {
			holder.rightImage.setDefaultWH(unit2.img_width, unit2.img_height);
			if (!TextUtils.isEmpty(unit2.img))
				loadColumnImage(holder.rightImage, holder.rightLoading, unit2);
			if (!TextUtils.isEmpty(unit2.jump_data))
				holder.rightImage.setOnClickListener(new ColumnJumpListener(this, unit2));
		} else {
			holder.rightImage.setImageDrawable(null);
			holder.rightImage.setOnClickListener(null);
		}
		return convertView;
	}

	/**
	 * Package-visible so the reload listeners can retry through it. It resets the size hint and
	 * loads unit.img with the activity callback, sending progress to a new listener for the given
	 * loading widget.
	 */
	final void loadColumnImage(WrapHeightImageView iv, RabbitClipLoading loading, MbuyUnits unit) {
		iv.setDefaultWH(unit.img_width, unit.img_height);
		imageLoader.loadBitmap(iv, unit.img,activityGroup.callback, new AggregativeImageLoadListener(this, loading));
	}
	
}
