/*
 * List adapter that shows one square, center-cropped ImageView per URL string. The list comes from
 * setDataList. getView reuses or builds a view, turns each non-empty URL into a load URL through
 * ImageUtils, and asks BitmapManager to fill the view asynchronously through an
 * ImageUrlLoadListener.
 */
package com.midenix.meila.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.midenix.meila.R;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.ImageUtils;

import java.util.List;

public class ImageUrlAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * May be null until setDataList is called, in which case getCount reports zero rows.
	 */
	private List<String> imageUrls;
	private BitmapManager imageLoader;
    private int imageWidth;
    private int imageHeight;

	public ImageUrlAdapter(Context context) {
		this.context = context;
		imageLoader = new BitmapManager(context);
		// Width and height come from the same dimension, so every cell is square.
		imageWidth =   context.getResources().getDimensionPixelSize(R.dimen.px_502);
        imageHeight =   context.getResources().getDimensionPixelSize(R.dimen.px_502);
	}
	
	/**
	 * The list is held by reference, not copied; the caller must notify the adapter itself after
	 * changing it.
	 */
	public void setDataList(List<String> dataList) {
		this.imageUrls = dataList;
	}

	@Override
	public int getCount() {
		return imageUrls != null ? imageUrls.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list; otherwise the position must be in range, because
		// get throws on a bad index.
		return imageUrls!= null &&imageUrls.size()>0 ? imageUrls.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// Only a fresh view gets scale type and layout params. A recycled convertView already
		// carries them from its first creation.
		if (convertView == null) {  // if it's not recycled, initialize some attributes
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new AbsListView.LayoutParams(imageWidth, imageHeight));
        } else {
            imageView = (ImageView) convertView;
        }

		String imageUrl = (String) getItem(position);
		// An empty or null URL skips loading, so a recycled view keeps whatever bitmap it showed
		// before.
		if(!TextUtils.isEmpty(imageUrl)){
			imageUrl = ImageUtils.getImageLoadUrl(imageUrl);
			imageLoader.loadBitmap(imageView,imageUrl,new ImageUrlLoadListener(this), null);
		}
		return imageView;
	}
	
	
}
