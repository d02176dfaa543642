/*
 * Handles a finished bitmap load for one appraise item's image. A missing bitmap clears the view
 * and resets its size from the item's stored width and height; a loaded bitmap is shown only if
 * the view still carries the load's tag.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.bean.AppraiseItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.widget.WrapHeightImageView;

class AppraiseImageCallback implements BitmapCoder.ImageCallback {
	
	final AppraiseItem item;
	final AppraiseAdapter adapter;
	
	AppraiseImageCallback(AppraiseAdapter appraiseadapter,AppraiseItem item) {
		super();
		adapter = appraiseadapter;
		this.item = item;
	}
	
	@Override
	public void imageLoad(View imageView, Bitmap bitmap, String tag) {
		
	    	// This branch casts to WrapHeightImageView, so the view passed in must be one and must
	    	// be non-null, because the null checks below run after it.
	    	if(bitmap == null)
        	{
				((WrapHeightImageView)imageView).setImageBitmap(null);
				((WrapHeightImageView)imageView).setDefaultWH(item.img_width,item.img_height);
        		return;
        	}
		// A view whose tag has changed since the load began gets no bitmap, so an image meant for
		// another item is dropped.
		if (imageView==null || bitmap==null || tag==null || !tag.equals((String) imageView.getTag())) return;
		((ImageView)imageView).setImageBitmap(bitmap);  
          
	}
   
}
