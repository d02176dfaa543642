/*
 * Renders a set of product tags as a single row holding a horizontal list backed by
 * ProductTagAdapter, with TagListItemClickListener handling taps. One constructor takes the tags
 * from a module and the other takes ProductTags directly with no module. Both disable the base
 * header and keep its bottom line. useJumpLink picks the click behaviour and whether the row's own
 * bottom line shows.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.MbuyModule;
import com.midenix.meila.bean.ProductTags;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.widget.ViewPagerHorizontalListView;

public class TagListAdapter extends BaseModuleAdapter {
	private BitmapManager imageLoader;
	Activity hostActivity;
	ProductTags productTags;
	/**
	 * The divider is 3% of screen width. On a 1080 px screen that is 32.4, truncated to 32.
	 */
	final private float dividerRatio = 0.03f;
	boolean useJumpLink;
	public TagListAdapter(Activity activity, MbuyModule module, BitmapManager imageLoader,
			boolean hideMargin, boolean useJumpLink) {
		super(activity, module, hideMargin,true,false);
		hostActivity = activity;
		this.imageLoader = imageLoader;
		this.useJumpLink = useJumpLink;
		if(null != module){
			productTags = new ProductTags();
			productTags.tags = module.tags;
		}
	}

	public TagListAdapter(Activity activity, ProductTags tags, BitmapManager imageLoader,
			boolean hideMargin, boolean useJumpLink) {
		super(activity, null, hideMargin,true,false);
		hostActivity=activity;
		productTags = tags;
		this.imageLoader = imageLoader;
		this.useJumpLink = useJumpLink;
	}
	class ViewHolder {
		public ViewPagerHorizontalListView tagList;
		public View bottomLine;
	}
	@Override
	public int getCount() {
		// One row when there is at least one tag, otherwise none.
		return productTags != null && productTags.tags != null && productTags.tags.size() != 0
				? 1 : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the whole tag set whatever the position.
		return productTags;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView != null && convertView.getId() == R.id.ll_headertag) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(hostActivity).inflate(R.layout.item_mbuy_header_tag, null);
			holder.tagList = (ViewPagerHorizontalListView)convertView.findViewById(R.id.hlv_tagview);
			holder.bottomLine = convertView.findViewById(R.id.view_bottom);
			convertView.setTag(holder);
		}

		// The inner adapter and click listener are rebuilt on each bind, so a recycled row shows
		// the current tags.
		if (productTags != null && productTags.tags != null) {
			holder.tagList.setVisibility(View.VISIBLE);
			holder.tagList.setDividerWidth((int) (MeilaApplication.screenWidth * dividerRatio));
			ProductTagAdapter adapter = new ProductTagAdapter(hostActivity, imageLoader, productTags.tags);
			holder.tagList.setAdapter(adapter);
			holder.tagList.setOnItemClickListener(new TagListItemClickListener(this));
		} else {
			holder.tagList.setVisibility(View.GONE);
		}
		// The bottom line shows only when tags open product lists, not jump links.
		holder.bottomLine.setVisibility(useJumpLink ? View.GONE : View.VISIBLE);

		return convertView;
	}
	
}
