/*
 * Sets a loaded bitmap only when the view, bitmap and URL are non-null and the view's tag equals
 * the URL; otherwise it does nothing.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class NailStyleImageCallback implements BitmapCoder.ImageCallback {
  final NailStyleAdapter adapter;

  NailStyleImageCallback(NailStyleAdapter adapter) {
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
