/*
 * Receives the finished image load for one ImgItem and shows it in the target view, which is cast
 * to ImageView without a check. Long images (is_long) are passed through ImageUtils.cropImage
 * first. A null bitmap leaves the view as it was, so whatever it showed before stays visible.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.util.ImageUtils;

class ImageItemLoadListener implements BitmapCoder.ImageCallback {
    private HuatiPinglunAdapter adapter;
    private ImgItem item;
    ImageItemLoadListener(HuatiPinglunAdapter adapter, ImgItem item) {
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public void imageLoad(View targetView, Bitmap resultBitmap,
            String soureURL) {
        Bitmap showBitmap = resultBitmap ;
        if(resultBitmap != null) {
            if(item.is_long){
                showBitmap = ImageUtils.cropImage(showBitmap) ;
            }
            ImageView imageView = (ImageView) targetView;
            imageView.setImageBitmap(showBitmap);
        }
    }
}
