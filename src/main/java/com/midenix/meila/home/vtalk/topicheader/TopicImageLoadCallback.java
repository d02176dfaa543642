/*
 * Shows the bitmap loaded from a local topic's imgPath in PlainTopicView's imageView, sized to the
 * bitmap; a null bitmap leaves the view as it was.
 */
package com.midenix.meila.home.vtalk.topicheader;

import android.graphics.Bitmap;
import android.view.View;

import com.midenix.meila.image.BitmapCoder;

class TopicImageLoadCallback implements BitmapCoder.ImageCallback {
    final PlainTopicView owner;
    TopicImageLoadCallback(PlainTopicView owner) {
        this.owner = owner;
    }
    @Override
    public void imageLoad(View v, Bitmap bitmap, String url) {
        if(bitmap != null){
            owner.imageView.setDefaultWH(bitmap.getWidth(), bitmap.getHeight());
            owner.imageView.setImageBitmap(bitmap);
        }
    }
}
