/*
 * Lets a tap retry a failed image load. The listener captures every argument of one
 * BaseTopicView.bindImageItem call and replays them unchanged on click, so the owning view does
 * all the loading work again.
 */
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
class ImageRetryClickListener implements View.OnClickListener {
	private final ImageView imageView;
	private final MeilaExtendedRelativeLayout layout;
	/**
	 * Raw List that is handed back as is; its element type is whatever bindImageItem expects.
	 */
	private final List tags;
	private final RabbitClipLoading loading;
	private final boolean showLoading;
	private final int windowWidth;
	private final ImgItem item;
	private final BitmapCoder.ImageCallback listener;
	/**
	 * View whose bindImageItem is called again; the listener has no loading logic of its own.
	 */
	private final BaseTopicView owner;

	/**
	 * The arguments after owner follow bindImageItem's order one to one, so a new parameter must
	 * be added to this constructor, the fields and the onClick call together.
	 */
	ImageRetryClickListener(BaseTopicView owner,ImageView imageView,
			MeilaExtendedRelativeLayout layout, List tags, RabbitClipLoading loading,
			BitmapCoder.ImageCallback listener, ImgItem imgItem, boolean showLoading, int windowWidth) {
		super();
		this.owner = owner;
		this.imageView = imageView;
		this.layout = layout;
		this.tags = tags;
		this.loading = loading;
		this.listener = listener;
		this.item = imgItem;
		this.showLoading = showLoading;
		this.windowWidth = windowWidth;
	}
	
	@Override
	public void onClick(View v) {
		// All arguments are fixed when the listener is built, so a retry repeats exactly the
		// original request, including showLoading and windowWidth.
		owner.bindImageItem(imageView, layout, tags, loading, listener, item, showLoading, windowWidth);
	}

}
