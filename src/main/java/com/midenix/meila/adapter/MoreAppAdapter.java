/*
 * Shows a list of other apps, each row with an icon loaded through BitmapManager, a title and a
 * summary, hiding the title or summary when it is empty. Icon loads report to a
 * MoreAppImageCallback bound to this adapter, which sets the bitmap only on a view whose tag still
 * equals the loaded URL.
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

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.MoreApp;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;

import java.util.List;

public class MoreAppAdapter extends BaseAdapter{

	String tag = "MoreAppListAdapter";
	Activity activity;
	BitmapManager imageLoader;
	LayoutInflater inflater;
	List<MoreApp> items;
	/**
	 * One callback instance is shared by every row's icon load.
	 */
	BitmapCoder.ImageCallback imageCallback = new MoreAppImageCallback(this);
	/**
	 * Left padding of each row's text block, computed once at construction.
	 */
	int itemPadding;
	
	class MoreAppViewHolder{
		ImageView imageView;
		TextView titleView;
		TextView summaryView;
		LinearLayout describeLayout;
	}
	
	public MoreAppAdapter(Activity activity, List<MoreApp> items){
		this.items = items;
		this.activity = activity;
		this.imageLoader = new BitmapManager(activity);
		this.inflater = activity.getLayoutInflater();
		initPadding();
	}
	
	private void initPadding(){
		// The padding is 3.7% of the screen width, truncated: a 1080-pixel screen gives 39.96,
		// stored as 39.
		itemPadding = (int) ((float) MeilaApplication.screenWidth * 0.037);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the MoreApp at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MoreAppViewHolder holder = null;
		// Any recycled view is taken to be a row of this adapter, since this list has only one row
		// type.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_more_app_list, parent,false);
			holder = new MoreAppViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.img);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.summaryView = (TextView) convertView.findViewById(R.id.summary);
			holder.describeLayout = (LinearLayout) convertView.findViewById(R.id.ll_describe_content);
			convertView.setTag(holder);
		} else {
			holder = (MoreAppViewHolder) convertView.getTag();
		}
		
		MoreApp item = items.get(position);
		if(item != null){
			imageLoader.clearDefaultDrawable();
			imageLoader.loadBitmap(holder.imageView, item.img, imageCallback, null);
			
			// Padding is reapplied on every bind, so new and recycled rows share the same indent.
			holder.describeLayout.setPadding(itemPadding, 0, 0, 0);
			// Visibility is set in both branches, so a recycled row does not keep the title or
			// summary state of the app it showed before.
			if(!TextUtils.isEmpty(item.title)){
				holder.titleView.setVisibility(View.VISIBLE);
				holder.titleView.setText(item.title);
			}else{
				holder.titleView.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(item.summary)){
				holder.summaryView.setVisibility(View.VISIBLE);
				holder.summaryView.setText(item.summary);
			}else{
				holder.summaryView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}


}
