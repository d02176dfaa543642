/*
 * Receives finished cover loads for one VBookListItem row from the bitmap loader and puts the
 * bitmap on the target image view.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.widget.WrapHeightRImageView;

class VbookImageLoadCallback
  implements BitmapCoder.ImageCallback
{
  final VbookListAdapter adapter;
  final VBookListItem item;

  VbookImageLoadCallback(VbookListAdapter adapter, VBookListItem item)
  {
    this.adapter = adapter;
    this.item = item;
  }

  public void imageLoad(View view, Bitmap bitmap, String url)
  {
    if ((view != null) && (bitmap != null))
    {
      // Applies the bitmap only when the delivered url equals the string in the view's tag, so a
      // late result for an earlier url does not overwrite a view since rebound to another; a null
      // bitmap changes nothing.
      if ((url != null) && (url.equals((String)view.getTag())))
        ((ImageView)view).setImageBitmap(bitmap);
    }
    else if (bitmap != null)
    {
      ((ImageView)view).setImageBitmap(null);
      if (!TextUtils.isEmpty(this.item.cover_thumb_img))
      {
        ((WrapHeightRImageView)view).setDefaultWH(this.item.cover_thumb_img_width, this.item.cover_thumb_img_height);
        return;
      }
      ((WrapHeightRImageView)view).setDefaultWH(this.item.cover4_img_width, this.item.cover4_img_height);
    }
  }
}
