/*
 * Abstract base for feed adapters that holds the activity and a bitmap loader and picks which
 * image size of an item to show. fillImageview first chooses a URL and its matching default width
 * and height. It sets that size on the view, then starts loading that URL into it.
 */
package com.midenix.meila.adapter;

import android.app.Activity;

import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.image.ImagePaths;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.load.LoadingImageView;

/**
 * base Feed adapter
 */
public abstract class BaseFeedAdapter<T> extends MeilaBaseAdapter {
	public Activity activity;
	public BitmapManager imageLoader;

	public BaseFeedAdapter(Activity a) {
		activity = a;
		imageLoader = new BitmapManager(activity);
	}

	public BitmapCoder.ImageCallback imageCallback = new BaseImageCallback(this);
	
	public void fillImageview(LoadingImageView iv,ImgItem img,boolean isHomeFeed)
	{
		String url;
		// In small-image mode, a size whose file already exists locally is preferred. The home
		// feed tries img, then img2, and falls back to img3; other feeds try img2 and fall back to
		// img3.
		if(ToastUtil.isSmallImageMode())
		{
			if(isHomeFeed)
			{
				String path=ImagePaths.getBitmapLocatPath(img.img);
				String path2=ImagePaths.getBitmapLocatPath(img.img2);
				if(ImagePaths.isBitmapExist(path))
				{
					iv.setDefaultWH(img.img_width, img.img_height);
					url=img.img;
				}
				else if(ImagePaths.isBitmapExist(path2))
				{
					iv.setDefaultWH(img.img2_width, img.img2_height);
					url=img.img2;
				}
				else
				{
					iv.setDefaultWH(img.img3_width, img.img3_height);
					url=img.img3;
				}
			}
			else
			{
				String path2=ImagePaths.getBitmapLocatPath(img.img2);
				if(ImagePaths.isBitmapExist(path2))
				{
					iv.setDefaultWH(img.img2_width, img.img2_height);
					url=img.img2;
				}
				else
				{
					iv.setDefaultWH(img.img3_width, img.img3_height);
					url=img.img3;
				}
			}
		}
		else
		{
			// Outside small-image mode, the home feed takes URL and size from the item's
			// homeFeedImg methods. Other feeds always use img2.
			if(isHomeFeed)
			{
				iv.setDefaultWH(img.homeFeedImgW(), img.homeFeedImgH());
				url=img.homeFeedImg();
			}
			else
			{
				iv.setDefaultWH(img.img2_width, img.img2_height);
				url=img.img2;
			}
		}
		iv.loadImage(url);		
	}
}
