/*
 * Applies a loaded bitmap to an ImageView only after checking the view, the bitmap and the tag. It
 * keeps a reference to the StyleSelectAdapter that creates it.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

/**
 * Image callback for StyleSelectAdapter. It ignores results whose tag no longer matches the view's
 * tag, so a late load cannot overwrite a row that was reused.
 */
class StyleSelectImageCallback implements BitmapCoder.ImageCallback {
	
	final StyleSelectAdapter adapter;
	
	StyleSelectImageCallback(StyleSelectAdapter nailstyleadapter)
	{
		super();
		adapter = nailstyleadapter;
	}

	/**
	 * The view's tag must be a String or null, because it is cast before the comparison. The view
	 * itself must be an ImageView, because of the cast below.
	 */
	@Override
	public void imageLoad(View imageView, Bitmap bitmap, String tag) {
		// A null bitmap is dropped, so the view keeps whatever image it already had.
		if (imageView==null || bitmap==null || tag==null || !tag.equals((String) imageView.getTag())) return;
		((ImageView)imageView).setImageBitmap(bitmap);  
	}
   
}
