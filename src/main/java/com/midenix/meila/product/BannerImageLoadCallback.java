/*
 * Receives the result of loading the promotional banner image for the search results. When a
 * bitmap arrives, it adds the banner view as a list header sized to the image. The handler gives
 * access to the fragment whose views change, and the stored click URL is read later by the
 * banner's click listener.
 */
package com.midenix.meila.product;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.midenix.meila.image.BitmapCoder;

class BannerImageLoadCallback implements BitmapCoder.ImageCallback
{
    final ProductSearchResultHandler handler;
    final String url;
    BannerImageLoadCallback(ProductSearchResultHandler handler,String url){
         this.handler = handler;
        this.url = url;
    }
    @Override
    public void imageLoad(View imageView, Bitmap bitmap, String imageUrl) {
        // A null bitmap adds no header, so the list never shows an empty banner.
        if (bitmap != null)
        {
            handler.frag.listView.addHeaderView(handler.frag.yunyingView);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) handler.frag.yunyingImg.getLayoutParams();
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.height = handler.frag.calcImageHeight(bitmap);
            handler.frag.yunyingImg.setLayoutParams(lp);
            handler.frag.yunyingImg.setImageBitmap(bitmap);
            handler.frag.yunyingImg.setOnClickListener(new BannerClickListener(this));
        }
    }
}
