/*
 * Sets a loaded bitmap on the view only when the view, bitmap and URL are all non-null and the
 * view's tag equals that URL; otherwise it leaves the view unchanged.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class ManicuristImageCallback implements BitmapCoder.ImageCallback {
  final ManicuristAdapter adapter;

  ManicuristImageCallback(ManicuristAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void imageLoad(View view, Bitmap bitmap, String url) {
    if (view != null && bitmap != null) {
      if (url != null) {
        if (url.equals((String) view.getTag())) {
          ImageView imgv = (ImageView) view;
          imgv.setImageBitmap(bitmap);
        }
      }
    }
  }
}
