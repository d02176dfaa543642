/*
 * Handles the comment screen's image grid.
 */
package com.midenix.meila.user.cosmeticbag;

import com.midenix.meila.adapter.ImageGridAdapter;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.product.write.ShowBigImagesWithRotateActivity;

class CommentImageListener implements ImageGridAdapter.OnImageGridListener 
{
	final ProductWriteCommentUsedActivity activity;
	CommentImageListener(ProductWriteCommentUsedActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Tapping a thumbnail opens the rotatable full-size viewer at that position over the
	 * activity's imageTasks.
	 */
	@Override
	public void onItemClick(int position) 
	{
		activity.startActivity(ShowBigImagesWithRotateActivity.getStartActIntent(activity.currentActivity,activity.imageTasks,position,true)); 
	}

	/**
	 * The add tile opens the picker in select-only mode with the remaining slots, 6 minus the
	 * images already shown, so 2 images leave 4; the result returns under request code 9.
	 */
	@Override
	public void onAddPhotoClick() 
	{
        // 跳转到上传图片页面
        activity.startActivityForResult(TopicpublishFragmentActivity.getStartActIntent(activity.currentActivity,
        		TopicpublishFragmentActivity.SelectImageType.only_select_img, 6 - activity.imageAdapter.getImageCount()),
                9);
        activity.setStartTopicpublishAnim(activity.currentActivity);
	}
}
