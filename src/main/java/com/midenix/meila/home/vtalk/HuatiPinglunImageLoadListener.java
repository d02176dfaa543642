/*
 * Receives a cropped, picked image, swaps the attachment chooser for a preview of it, and records
 * it as an upload task on the activity.
 */
package com.midenix.meila.home.vtalk;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.midenix.meila.R;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.User;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.util.NetworkUtil;

class HuatiPinglunImageLoadListener implements BitmapCoder.ImageCallback{
	final HuatiPinglunDetailActivity activity;
	HuatiPinglunImageLoadListener(HuatiPinglunDetailActivity parent){
		this.activity=parent;
	}

	@Override
	public void imageLoad(View imageView, Bitmap bitmapCrop, String bitmapCropPath) {
		// A null bitmap is ignored, leaving the chooser and the preview layout unchanged.
		if (bitmapCrop != null) {
			activity.fujianChooseLayout.setVisibility(View.GONE);
			activity.fujianResultLayout.setVisibility(View.VISIBLE);
			// Clearing first means only the newest image is previewed, even though each call still
			// appends another task below.
			activity.fujianResultLayout.removeAllViews();
			RelativeLayout iv_layout = (RelativeLayout) View.inflate(activity.currentActivity,
					R.layout.item_imageview2_padding, null);
			ImageView imageView2X = (ImageView) iv_layout.findViewById(R.id.img);
			imageView2X.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView2X.setImageBitmap(bitmapCrop);
			activity.fujianResultLayout.addView(iv_layout);
			ImageTask it = ImageTask.makeFromPath(bitmapCropPath);
			activity.imageTasks.add(it);
			// 如果是wifi，马上上传图片
			if (User.isUserValid() && NetworkUtil.isWifiAvailable()) {
				activity.uploadImage(it);
			}
		}
	}
}
