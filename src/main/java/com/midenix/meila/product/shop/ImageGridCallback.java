/*
 * Bridges the image grid adapter's events to the identify-shop activity. Tapping an image opens
 * the enlarged, rotatable viewer over the whole imageTasks list at that position, and tapping add
 * opens the image picker.
 */
package com.midenix.meila.product.shop;

import com.midenix.meila.adapter.ImageGridAdapter;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.product.write.ShowBigImagesWithRotateActivity;

class ImageGridCallback implements ImageGridAdapter.OnImageGridListener
{
	final IdentifyProductShopActivity activity;
	ImageGridCallback(IdentifyProductShopActivity activity)
	{
		this.activity = activity;
	}
	
	public void onItemClick(int position)
	{
		activity.startActivity(ShowBigImagesWithRotateActivity.getStartActIntent(activity.currentActivity, 
				activity.imageTasks,position,true));
	}
	
	public void onAddPhotoClick()
	{
		// The picker may return at most 6 minus the images already in the adapter (e.g. with 4
		// shown, 2 more). Its result comes back under request code 9.
		activity.startActivityForResult(
				TopicpublishFragmentActivity.getStartActIntent(activity.currentActivity, TopicpublishFragmentActivity.SelectImageType.only_select_img, 6-activity.imageAdapter.getImageCount()),
				9);
		activity.setStartTopicpublishAnim(activity.currentActivity);
	}
}
