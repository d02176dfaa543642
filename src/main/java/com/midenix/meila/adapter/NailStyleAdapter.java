/*
 * Binds makeup style entries into rows of the item_nail_style layout, each with a title, an icon
 * and up to two preview images. The rows reuse view holders, and all images load through one
 * BitmapManager into a NailStyleImageCallback created with the adapter.
 */
package com.midenix.meila.adapter;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MakeupStyleItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;

import java.util.List;

public class NailStyleAdapter extends BaseAdapter{
	private BaseActivityGroup activity;
	private List<MakeupStyleItem> items;
	BitmapManager imageLoader;
	private Handler handler;
	
	public NailStyleAdapter(BaseActivityGroup a,Handler h) {
		this.activity = a;
		this.imageLoader = new BitmapManager(a);
		this.handler = h;
	}
	
	/**
	 * Stores the list as given, null included, and getCount then reports zero; observers are not
	 * notified here.
	 */
	public void setDataList(List<MakeupStyleItem> list) {
		this.items = list;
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
	
	class NailStyleViewHolder{
		ImageView styleIcon; 
		TextView titleView; 
		ImageView img1View; 
		ImageView img2View; 
	}

	public View getView(int position, View view, ViewGroup parent) {
		NailStyleViewHolder holder = null;
		if (view == null) {
			view =  View.inflate(activity, R.layout.item_nail_style, null);
			holder = new NailStyleViewHolder();
			holder.styleIcon = (ImageView) view.findViewById(R.id.iv_nail_style_icon);
			holder.titleView = (TextView) view.findViewById(R.id.tv_nail_style_title);
			holder.img1View = (ImageView) view.findViewById(R.id.img1);
			holder.img2View = (ImageView) view.findViewById(R.id.img2);
			view.setTag(holder);
		} else {
			holder = (NailStyleViewHolder)view.getTag();
		}
		
		// A position outside the list leaves the item null, and the row is then returned with
		// whatever a recycled view last showed.
		MakeupStyleItem makeupStyleItem = null;
		if (items != null && position < items.size())
			makeupStyleItem = items.get(position);
		
		if (makeupStyleItem != null) {
			holder.titleView.setText(makeupStyleItem.title);
			imageLoader.loadBitmap(holder.styleIcon, makeupStyleItem.icon, imageCallback, null);
			holder.styleIcon.setVisibility(View.VISIBLE);
			
			// Preview slots use INVISIBLE rather than GONE so they keep their space. For example,
			// a single entry with an img shows img1 and hides img2, and an empty or null list
			// hides both.
			if (makeupStyleItem.imgs != null && makeupStyleItem.imgs.size() > 0){
				if (makeupStyleItem.imgs.get(0) != null && makeupStyleItem.imgs.get(0).img != null){
					holder.img1View.setVisibility(View.VISIBLE);
					imageLoader.loadBitmap(holder.img1View, makeupStyleItem.imgs.get(0).img, imageCallback, null);
				}
				else{
					holder.img1View.setVisibility(View.INVISIBLE);
				}
				
				if (makeupStyleItem.imgs.size() >= 2 && makeupStyleItem.imgs.get(1) != null && makeupStyleItem.imgs.get(1).img != null){
					holder.img2View.setVisibility(View.VISIBLE);
					imageLoader.loadBitmap(holder.img2View, makeupStyleItem.imgs.get(1).img, imageCallback, null);
				}
				else{
					holder.img2View.setVisibility(View.INVISIBLE);
				}
			}
			else{
				holder.img1View.setVisibility(View.INVISIBLE);
				holder.img2View.setVisibility(View.INVISIBLE);
			}
		}
		
		return view;
	}
	
	BitmapCoder.ImageCallback imageCallback = new NailStyleImageCallback(this);

}
