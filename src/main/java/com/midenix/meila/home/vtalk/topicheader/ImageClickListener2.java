package com.midenix.meila.home.vtalk.topicheader;

import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.widget.MeilaExtendedRelativeLayout;
import com.midenix.meila.widget.RabbitClipLoading;

import java.util.List;

/**
 * Click handler that retries loading one image by handing its saved arguments back to the owning
 * view.
 */
class ImageClickListener2 implements View.OnClickListener {
	private final ImageView imageView;
	private final MeilaExtendedRelativeLayout layout;
	private final List list;
	private final RabbitClipLoading loading;
	private final boolean forceReload;
	private final int index;
	private final ImgItem item;
	private final BitmapCoder.ImageCallback listener;
	private final BaseTopicView owner;

	ImageClickListener2(BaseTopicView owner,ImageView imageView,
			MeilaExtendedRelativeLayout layout, List listImg, RabbitClipLoading loading,
			BitmapCoder.ImageCallback listener, ImgItem imgItem, boolean forceReloadImage, int idx) {
		super();
		this.owner = owner;
		this.imageView = imageView;
		this.layout = layout;
		this.list = listImg;
		this.loading = loading;
		this.listener = listener;
		this.item = imgItem;
		this.forceReload = forceReloadImage;
		this.index = idx;
	}
	
	@Override
	public void onClick(View v) {
		// All arguments are fixed when the listener is built, so a retry repeats exactly the
		// original request, including forceReload and index.
		owner.bindImageItem(imageView, layout, list, loading, listener, item, forceReload, index);
	}

}
