package com.midenix.meila.product;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.midenix.meila.image.BitmapCoder;

/**
 * Adds the loaded banner as a list header with click handling; nothing happens when the bitmap is
 * null.
 */
class BannerImageLoadCallback implements BitmapCoder.ImageCallback
{
    final ProductSearchResultHandler h;
    final String url;
    BannerImageLoadCallback(ProductSearchResultHandler h,String u){
         this.h = h;
        this.url = u;
    }
    @Override
    public void imageLoad(View imageView, Bitmap bitmap, String imageUrl) {
        if (bitmap != null)
        {
            // The header is added on each successful load, so a second load would add it again.
            h.frag.listView.addHeaderView(h.frag.yunyingView);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) h.frag.yunyingImg.getLayoutParams();
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            // Width fills the parent and height comes from calcImageHeight for this bitmap.
            lp.height = h.frag.calcImageHeight(bitmap);
            h.frag.yunyingImg.setLayoutParams(lp);
            h.frag.yunyingImg.setImageBitmap(bitmap);
            h.frag.yunyingImg.setOnClickListener(new BannerClickListener(this));
        }
    }
}
