/*
 * Shows a list of banners, one image row each, loaded through the ImageLoadingBaseAdapter loader.
 * A tap on a row opens that banner's jump target. setDataList only swaps the list reference and
 * does not call notifyDataSetChanged, so callers refresh the list themselves.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midenix.meila.R;
import com.midenix.meila.bean.Banner;

import java.util.List;

/**
 * 广告列表 适配器
 */
public class BannerListAdapter extends ImageLoadingBaseAdapter {
	Activity activity;
	final String TAG = "BannerListViewAdapter"; 
	List<Banner> banners;

	public BannerListAdapter(Activity activity) {
		this.activity = activity;
	}
	public void setDataList(List<Banner> banners) {
        this.banners = banners;
    }
 

	@Override
	public int getCount() {
		// A null list gives 0 rows. getItem gives null in that case, and getView leaves the row
		// unbound.
		return banners != null ? banners.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		// With a list set, an index outside it throws from List.get.
		return banners != null ? banners.get(i) : null;
	}

	@Override
	public long getItemId(int i) {
		// The row id is the position itself.
		return i;
	}
 
	@Override
	public View getView(int i, View convertView, ViewGroup viewgroup) {
		Banner b = (Banner) getItem(i);
		return getView(i, convertView, viewgroup, b); 
	}
	
	/**
	 * This overload is public, so a caller can bind a banner it already holds without going
	 * through getItem.
	 */
	public View getView(int i, View convertView, ViewGroup viewgroup,Banner b) {
		BannerHolder holder;
		// A recycled view is reused only when its id matches the banner layout. A null banner
		// keeps the old image and listener.
		if (convertView != null && convertView.getId() == R.id.item_banner) {
			holder = (BannerHolder) convertView.getTag();
		} else {
			holder = new BannerHolder();
			convertView = View.inflate(activity, R.layout.item_banner, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_img);
			convertView.setTag(holder); 
		}

		if(b != null){
			getImageLoader().loadBitmap(holder.imageView, b.img, getImageLoadListener(),null);
			// A new listener is attached on every bind, so a recycled row opens the banner it now
			// shows.
			convertView.setOnClickListener(new BannerListClickListener(this,b));
		} 
		return convertView; 
	}
	class BannerHolder {
		private ImageView imageView;
	}

 

}
