/*
 * Puts each loaded bitmap straight onto the target view after casting it to ImageView, with no
 * null checks and no comparison of the URL against the view's tag.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class ImageSetCallback implements BitmapCoder.ImageCallback {
  final AdRecommendAdapter owner;

  ImageSetCallback(AdRecommendAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void imageLoad(View view, Bitmap bitmap, String url) {
      ImageView imgv = (ImageView) view;
      imgv.setImageBitmap(bitmap);
  }
}
