/*
 * Image callback for a ware picture. It hides the ImageView (INVISIBLE, so it keeps its space)
 * when the load gives no usable bitmap, and otherwise shows it. When the view's tag still matches
 * the URL, it sets the bitmap and shows the tag view only for long images.
 */
package com.midenix.meila.home.vtalk.topicheader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.image.BitmapCoder;

class WareImageBinder implements BitmapCoder.ImageCallback{

	private final ImageView imageView;
	private final ImgItem item;
	private final TextView tagView;
	private final BaseTopicView owner;

	WareImageBinder(BaseTopicView owner,ImageView imageView, ImgItem item, TextView tagView) {
		this.owner = owner;
		this.imageView = imageView;
		this.item = item;
		this.tagView = tagView;
	}

	@Override
	public void imageLoad(View view, Bitmap bitmap, String imgUrl) {
		// A bitmap with zero height counts as a failed load.
		if (view != null && bitmap != null && bitmap.getHeight() > 0) {
			imageView.setVisibility(View.VISIBLE);
			if (imgUrl != null && imgUrl.equals((String) view.getTag())) {
				if (bitmap != null) {
					((ImageView) view).setImageBitmap(bitmap);
					if(item.is_long){
						tagView.setVisibility(View.VISIBLE);
					}
					else{
						tagView.setVisibility(View.GONE);
					}
				}
			}
		} else {
			imageView.setVisibility(View.INVISIBLE);
		}
	}
	
}
