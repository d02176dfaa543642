/*
 * Routes image-grid events from an AddProductActivity: the add tile opens the image picker for the
 * slots still free, and tapping a tile opens the large-image viewer at that position.
 */
package com.midenix.meila.product;

import com.midenix.meila.adapter.ImageGridAdapter;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;

class AddProductAdapterListener implements ImageGridAdapter.OnImageGridListener
{
	final AddProductActivity activity;

	AddProductAdapterListener( AddProductActivity activity )
	{
		this.activity = activity;
	}

	public void onAddPhotoClick()
	{
		// The picker may return at most 9 minus the images already in the grid, e.g. 4 shown
		// leaves 5; request code 9 tags the result.
		activity.startActivityForResult( TopicpublishFragmentActivity.getStartActIntent(activity.currentActivity,
				TopicpublishFragmentActivity.SelectImageType.only_select_img, 9 - activity.imageAdapter.getImageCount() ), 9 );
		activity.setStartTopicpublishAnim(activity.currentActivity);
	}

	public void onItemClick(int position)
	{
		activity.jumpToShowBigImgsActivity(activity.imageTasks, position, true);
	}
}
