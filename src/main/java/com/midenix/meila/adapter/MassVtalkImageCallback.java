/*
 * Sets a loaded bitmap only when the view's tag equals the non-null URL. A null bitmap with a
 * non-null view clears the image, so a failed load leaves the view empty.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class MassVtalkImageCallback implements BitmapCoder.ImageCallback {
  final NailVtalkAdapter owner;

  MassVtalkImageCallback(NailVtalkAdapter owner) {
    this.owner = owner;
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
    } else if (view != null) {
      ImageView imgv = (ImageView) view;
      imgv.setImageBitmap(null);
    }
  }
}
