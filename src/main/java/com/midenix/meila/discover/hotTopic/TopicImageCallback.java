/*
 * Puts a loaded bitmap on its ImageView only when the view, bitmap and URL are non-null and the
 * view's tag still equals the URL, so a view re-tagged for another image ignores a late load.
 */
package com.midenix.meila.discover.hotTopic;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class TopicImageCallback implements BitmapCoder.ImageCallback{

	final DiscoverySpecialTopicActivity activity;
	TopicImageCallback(DiscoverySpecialTopicActivity _activity){
		activity = _activity;
	}
	@Override
	public void imageLoad(View v, Bitmap bitmap, String url) {
		if (v != null && bitmap != null && url != null)
			if (url.equals(v.getTag())) {
				((ImageView) v).setImageBitmap(bitmap);
			}
		
	}

}
