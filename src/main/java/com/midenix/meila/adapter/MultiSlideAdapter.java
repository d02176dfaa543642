/*
 * Supplies image cells for a sliding strip of MbuyUnits, each cell forced to the width and height
 * given at construction. A BitmapManager can be passed in so several adapters share one loader;
 * otherwise the adapter makes its own. Each bind resizes the image view, then loads the unit's img
 * or clears the image when img is empty.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.midenix.meila.R;
import com.midenix.meila.bean.BaseArrayList;
import com.midenix.meila.bean.MbuyUnits;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.load.LoadingImageView;

public class MultiSlideAdapter extends BaseAdapter {
	private BaseArrayList<MbuyUnits> list;
	private Activity activity;
	private BitmapManager imageLoader;
	private LayoutInflater inflater;
	private int width;
	private int height;

	MultiSlideAdapter(Activity activity,BitmapManager bitmapManager,BaseArrayList<MbuyUnits> list,int width,int height) {
		this.activity = activity;
        inflater = activity.getLayoutInflater();
		this.list = list;
		// Null means no shared loader was given, so one is created for this adapter alone.
		if(bitmapManager == null)
			imageLoader = new BitmapManager(activity);
		else
			imageLoader = bitmapManager;
		this.width = width;
		this.height = height;
	}

	public int getCount() {
		return list != null ? list.size():0;
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
        
		MultiSlideViewHolder holder = null;
        // Only views whose root id is this cell layout are reused as cells.
        if (convertView != null && convertView.getId() == R.id.ll_item_multi_slide_adapter) {
            holder = (MultiSlideViewHolder) convertView.getTag();
        }
        else
        {
        	holder = new MultiSlideViewHolder();
			convertView = inflater.inflate(R.layout.item_multi_slide_adapter, null);
			holder.imageView = (LoadingImageView) convertView.findViewById(R.id.iv_multi_image);
			convertView.setTag(holder);
        }
		// The image view's parent must be a LinearLayout, since its layout params are cast to
		// LinearLayout.LayoutParams; the size is reapplied on each bind.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
		layoutParams.width=width;
		layoutParams.height=height;
		holder.imageView.setLayoutParams(layoutParams);
		holder.imageView.setDefaultWH(width, height);
		
		LogUtil.i("MultiSlideAdapter", "w:"+width+"    h:"+height);
		
		if(list != null && list.size() > 0 && position <= list.size())
		{			
			// An empty img clears the bitmap, so a recycled cell does not keep the previous unit's
			// image.
			if(!TextUtils.isEmpty(list.get(position).img))
				imageLoader.loadBitmap(holder.imageView,list.get(position).img,null,null);
			else
				holder.imageView.setImageBitmap(null);
		}
		
		return convertView;
	}
	
	class MultiSlideViewHolder{
		LoadingImageView imageView;
	}
}
