/*
 * Image-load callback for member rows; it sets a loaded bitmap on the target view only if the
 * view's tag still equals the tag reported with the load, and logs otherwise.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.util.LogUtil;

class UserMassImageLoadListener implements BitmapCoder.ImageCallback {
	final UserMassMemberListAdapter owner;
	UserMassImageLoadListener(UserMassMemberListAdapter owner){
		this.owner = owner;
	}
	
	@Override
	public void imageLoad(View imageView, Bitmap bitmap, String tag) {
		// The same message is logged whether the view or the bitmap is null.
		if (imageView == null|| bitmap == null) {
			LogUtil.e(owner.tag, "imageView is null, " + tag);
			return;
		}

		// On a mismatch the view now carries a different tag from this load, so the bitmap is
		// dropped and not shown.
		if (tag != null && tag.equals((String) imageView.getTag())) {
			((ImageView) imageView).setImageBitmap(bitmap);
		} else {
			LogUtil.e(owner.tag, "not match, " + tag);
		}
	}

}
