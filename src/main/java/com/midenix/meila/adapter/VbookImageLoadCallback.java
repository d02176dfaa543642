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

  VbookImageLoadCallback(VbookListAdapter paramVbookListAdapter, VBookListItem paramVBookListItem)
  {
    this.adapter = paramVbookListAdapter;
    this.item = paramVBookListItem;
  }

  /**
   * Sets the bitmap only if the view's tag still equals the loaded URL, so a recycled view does
   * not show another row's image.
   */
  public void imageLoad(View paramView, Bitmap paramBitmap, String paramString)
  {
    if ((paramView != null) && (paramBitmap != null))
    {
      if ((paramString != null) && (paramString.equals((String)paramView.getTag())))
        ((ImageView)paramView).setImageBitmap(paramBitmap);
    }
    else if (paramBitmap != null)
    {
      ((ImageView)paramView).setImageBitmap(null);
      // Sizes the view from the same source the URL was chosen from: thumbnail size if a thumbnail
      // exists, else cover4 size.
      if (!TextUtils.isEmpty(this.item.cover_thumb_img))
      {
        ((WrapHeightRImageView)paramView).setDefaultWH(this.item.cover_thumb_img_width, this.item.cover_thumb_img_height);
        return;
      }
      ((WrapHeightRImageView)paramView).setDefaultWH(this.item.cover4_img_width, this.item.cover4_img_height);
    }
  }
}
