/*
 * Image callback for MassManagerItemView rows that sets a bitmap only when the view's tag equals
 * the loaded URL, and logs instead otherwise.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.util.LogUtil;

class MassManagerImageCallback implements BitmapCoder.ImageCallback
{
	final MassManagerItemView owner;

	MassManagerImageCallback(MassManagerItemView massManagerItemView)
	{
		owner = massManagerItemView;
	}

	@Override
	public void imageLoad(View imageView, Bitmap bm, String imageUrl)
	{
		// The else branches pair up inside out. A null or mismatched URL logs "not match", while a
		// null view or null bitmap logs "imageView is null", even when only the bitmap is missing.
		if(imageView!=null && bm!=null)
		if(imageUrl!=null && imageUrl.equals(((String)imageView.getTag())))
		{
			((ImageView) imageView).setImageBitmap(bm);
		}
		else
		{
			LogUtil.e("MassManagerAdapter","not match, "+imageUrl);
		}
		else
		{
			LogUtil.e("MassManagerAdapter","imageView is null, "+imageUrl);
		}
	}
}
