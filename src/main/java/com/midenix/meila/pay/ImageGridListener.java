/*
 * Image grid callbacks for the write-comment screen. Tapping an image opens the big-image viewer
 * at that index with request code 1005, and the add tile opens the image picker with request code
 * 9.
 */
package com.midenix.meila.pay;

import com.midenix.meila.adapter.ImageGridAdapter;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.product.write.ShowBigImagesWithMainFigureActivity;

class ImageGridListener implements ImageGridAdapter.OnImageGridListener{

	final BuyerWriteCommentActivity activity;
	ImageGridListener(BuyerWriteCommentActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onItemClick(int index) {
		activity.startActivityForResult(ShowBigImagesWithMainFigureActivity.getStartActIntent(activity.currentActivity, activity.imageTasks, index, false), 1005);
	}

	@Override
	public void onAddPhotoClick() {
		// The picker may add 6 minus the current image count, so with 2 images at most 4 more can
		// be picked.
		activity.startActivityForResult(TopicpublishFragmentActivity.getStartActIntent(activity.currentActivity, TopicpublishFragmentActivity.SelectImageType.only_select_img, 6 - activity.imageAdapter.getImageCount()),
				9);
		activity.setStartTopicpublishAnim(activity.currentActivity);
	}
}
