/*
 * An image click and long press listener bound to one product comment. A tap builds an ImageTask
 * for each image url in the comment and opens the image viewer with all of them.
 */
package com.midenix.meila.product;

import android.text.TextUtils;

import com.midenix.meila.adapter.ProductCommentAdapter;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ProductComment;

import java.util.ArrayList;
import java.util.List;

/**
 * A tap on one of the comment's images opens them all at that image; a long press reports the
 * comment.
 */
class CommentItemListener implements ProductCommentAdapter.OnCommentImageClickListener {
	final ProductCommentActivity activity;
	final ProductComment comment;

	CommentItemListener(ProductCommentActivity activity, ProductComment comment) {
		this.activity = activity;
		this.comment = comment;
	}

	@Override
	public void onClicked(int idx, int pos) {
		if (comment == null || comment.imgs == null || comment.imgs.size() == 0)
			return;
		List<ImageTask> tasks = new ArrayList<ImageTask>(comment.imgs.size());
		for (int i = 0; i < comment.imgs.size(); i++)
			tasks.add(ImageTask.makeFromUrl(comment.imgs.get(i).img));
		// pos is passed as the image the viewer starts at.
		activity.jumpToShowBigImgsActivity(tasks, pos, false);
	}

	@Override
	public void onLongClicked(ProductComment c) {
		// The long press reports the comment it is handed rather than the bound one, and only when
		// that comment has a slug.
		if (c != null && !TextUtils.isEmpty(c.slug))
			activity.doReport(c.slug);
	}
}
