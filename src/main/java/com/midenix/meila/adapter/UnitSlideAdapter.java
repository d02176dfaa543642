/*
 * Shows a module's units as one row holding a horizontal image strip. getCount is 1 when there are
 * units, otherwise 0. getView chooses a cell width from the unit count, derives the strip height
 * from the first unit's aspect ratio, and then attaches a MultiSlideAdapter and a
 * UnitClickListener to the strip. Up to four units share the screen width; with more, fixed-width
 * cells are used, stretched to fill the screen only when they would not overflow it.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.bean.BaseArrayList;
import com.midenix.meila.bean.MbuyModule;
import com.midenix.meila.bean.MbuyUnits;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.ViewPagerHorizontalListView;

public class UnitSlideAdapter extends BaseModuleAdapter {
	private BitmapManager		imageLoader;
	private LayoutInflater		inflater;
	BaseArrayList<MbuyUnits>	units;

	class UnitSlideViewHolder {
		ViewPagerHorizontalListView	listView;
	}

	public UnitSlideAdapter(Activity activity, MbuyModule mbuy, BitmapManager imageLoader, boolean isHeader) {
		super(activity, mbuy, isHeader, true, false);
		this.inflater = activity.getLayoutInflater();
		if (mbuy != null) {
			// module is assigned by the super constructor from mbuy; a null mbuy leaves units null
			// and getCount returns 0.
			this.units = this.module.units;
		} else {
			this.units = null;
		}
		if (imageLoader != null)
			this.imageLoader = imageLoader;
		else
			this.imageLoader = new BitmapManager(activity);
	}

	/**
	 * Fills the screen with count cells: subtract the side padding and count−1 dividers, then
	 * split the rest evenly. With a 750 px screen, 40 px side padding and 16 px dividers, 5 cells
	 * get (750 − 40 − 64) / 5 = 129.2 px.
	 */
	private float computeImageWidth(int count) {
		float screenWidth = MeilaApplication.screenWidth;
		float sidePadding = this.activity.getResources().getDimension(R.dimen.px_40_w750);
		float divider = this.activity.getResources().getDimension(R.dimen.px_16_w750);
		return (screenWidth - sidePadding - divider * (count - 1)) / count;
	}

	/** Whether {@code count} images of width {@code imageWidth} plus paddings are wider than the screen. */
	private boolean exceedsScreen(float imageWidth, int count) {
		float imagesWidth = count * imageWidth;
		float sidePadding = this.activity.getResources().getDimension(R.dimen.px_40_w750);
		float divider = this.activity.getResources().getDimension(R.dimen.px_16_w750);
		// The sum is truncated to int before the comparison, so a fractional overshoot below one
		// pixel still counts as fitting.
		int totalWidth = (int) (imagesWidth + sidePadding + divider * (count - 1));
		return totalWidth > MeilaApplication.screenWidth;
	}

	@Override
	public int getCount() {
		return ((this.units != null) && (this.units.size() > 0)) ? 1 : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.units.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UnitSlideViewHolder holder;

		if ((convertView == null) || (convertView.getId() != R.id.ll_multi_slide_image)) {
			holder = new UnitSlideViewHolder();
			convertView = this.inflater.inflate(R.layout.item_multi_slide_image, null);
			holder.listView = ((ViewPagerHorizontalListView) convertView.findViewById(R.id.hrl_img));
			convertView.setTag(holder);
		} else {
			holder = (UnitSlideViewHolder) convertView.getTag();
		}

		float imageWide;
		float imageHeight;
		if ((this.units != null) && (this.units.size() > 0)) {
			holder.listView.setVisibility(View.VISIBLE);
			// One to four units always share the full width: on a 750 px screen with 40 px padding
			// and 16 px dividers, 3 units get (750 − 40 − 32) / 3 = 226 px each.
			if (this.units.size() <= 4) {
				imageWide = (MeilaApplication.screenWidth
						- this.activity.getResources().getDimension(R.dimen.px_40_w750) - (this.units.size() - 1) * this.activity
						.getResources().getDimension(R.dimen.px_16_w750))
						/ this.units.size();
				imageHeight = imageWide / this.units.get(0).img_width * this.units.get(0).img_height;
			} else {
				// With five or more units each cell starts at a fixed dimension. If the cells
				// together are wider than the screen the strip scrolls at that width; otherwise
				// the cells are widened to fill the screen, so there is no empty space on the
				// right.
				imageWide = this.activity.getResources().getDimension(R.dimen.px_150_w750);
				boolean exceeds = exceedsScreen(imageWide, this.units.size());
				if (!exceeds) {
					imageWide = computeImageWidth(this.units.size());
				}
				// Height is width scaled by the first unit's height-to-width ratio, for example
				// 226 px wide × 300/400 = 169.5 px; every cell uses this same height.
				imageHeight = imageWide / this.units.get(0).img_width * this.units.get(0).img_height;
			}

			LogUtil.e("test", "imageWide : " + imageWide + " imageHeight : " + imageHeight + " ImageSize : "
					+ this.units.size());

			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.listView.getLayoutParams();
			lp.height = (int) imageHeight;

			holder.listView.setLayoutParams(lp);

			// A new strip adapter and click listener are created on every bind, so the strip
			// always reflects the current units and sizes.
			MultiSlideAdapter multiSlideAdapter = new MultiSlideAdapter(this.activity, this.imageLoader, this.units,
					(int) imageWide, (int) imageHeight);

			holder.listView.setOnItemClickListener(new UnitClickListener(this));
			holder.listView.setAdapter(multiSlideAdapter);
		} else {
			holder.listView.setVisibility(View.GONE);
		}

		return convertView;
	}
}
