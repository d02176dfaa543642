/*
 * Shows a list of makeup images, one image per row. A null list counts as empty. Each bind sets
 * top and bottom padding plus a right gap on every row except the last, then either loads the
 * item's image or shows the default drawable. getItem and getItemId return placeholder values, so
 * callers must read items directly.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.MakeupShowItem;
import com.midenix.meila.image.BitmapDefaultLoader;
import com.midenix.meila.widget.load.LoadingImageView;

import java.util.List;

/**
 * 妆容 适配器
 */
public class MakeupPartAdapter extends BaseAdapter {

	private Activity activity;
	private List<MakeupShowItem> items;

	public MakeupPartAdapter(Activity activity, List<MakeupShowItem> items) {
		super();
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MakeupPartViewHolder holder = null;
		// A recycled view whose id is not this layout's root came from another view type and has
		// no MakeupPartViewHolder tag, so it is replaced with a fresh inflate.
		if (convertView == null || convertView.getId() != R.id.item_makeup_part_list_layout) {
			convertView = View.inflate(this.activity, R.layout.item_makeup_part_list_layout, null);
			holder = new MakeupPartViewHolder();
			holder.image = (LoadingImageView) convertView.findViewById(R.id.iv_img);
			convertView.setTag(holder);
		} else {
			holder = (MakeupPartViewHolder) convertView.getTag();
		}
		
		
		// Right gap is 3% of screen width (32 px on a 1080 px screen); the top and bottom padding
		// comes from a dimension resource and is the same for every row.
		int listPadding = (int) (MeilaApplication.screenWidth * 0.03F);
		int topPadding = this.activity.getResources().getDimensionPixelOffset(R.dimen.px_20_w750);
		if (position == getCount() - 1) {
			convertView.setPadding(0, topPadding, 0, topPadding);
		}
		else {
			convertView.setPadding(0, topPadding, listPadding, topPadding);
		}
		
		MakeupShowItem item = items.get(position);
		// A null item or an empty image URL sets the default drawable explicitly, so a recycled
		// row never keeps the previous item's picture.
		if(item != null && !TextUtils.isEmpty(item.img)){
			holder.image.loadImage(item.img);
		}
		else {
			holder.image.setImageBitmap(BitmapDefaultLoader.loadDefalutDrawable(holder.image));
		}
		return convertView;
	}

	public class MakeupPartViewHolder {
		LoadingImageView image;
	}
}
