/*
 * Sets a loaded bitmap on an image view only if the view's tag still equals the tag the load was
 * started with. This keeps a view that has since been given another image from showing the old
 * one.
 */
package com.midenix.meila.product.shop;

import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

/**
 * 加载图片后
 *
 */
class ImageLoadCallback implements BitmapCoder.ImageCallback
{
	final ProductShopDetailActivity activity;
	ImageLoadCallback(ProductShopDetailActivity activity)
	{
		this.activity = activity;
	}
	public void imageLoad(View imageView,android.graphics.Bitmap bitmap,String imgTag)
	{
		if(imageView!=null && bitmap!=null)
		{
			if(imgTag!=null&&imgTag.equals((String)imageView.getTag()))
			{
				((ImageView)imageView).setImageBitmap(bitmap);
			}
		}
	}
}
