/*
 * Sets a loaded thumbnail on a comment row's ImageView, but only when view and bitmap exist and
 * the view's tag matches the path just loaded; a null path or a mismatched tag leaves the view as
 * it is.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class CommentImageLoadListener implements BitmapCoder.ImageCallback {
	final WareCommentAdapter adapter;

	CommentImageLoadListener(WareCommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void imageLoad(View view, Bitmap bitmap, String path) {
		if (view != null && bitmap != null) {
			if (path == null || !path.equals((String) view.getTag())) return;
			((ImageView) view).setImageBitmap(bitmap);
		}
	}
}
