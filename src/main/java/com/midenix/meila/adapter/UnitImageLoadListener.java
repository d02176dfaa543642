/*
 * Callback for a unit banner image in MbuyHomeImgAndProductAdapter, bound to one row holder and
 * one unit.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.midenix.meila.bean.MbuyUnits;
import com.midenix.meila.image.BitmapCoder;

class UnitImageLoadListener implements BitmapCoder.ImageCallback {
    private final MbuyHomeImgAndProductAdapter adapter;
    private final MbuyHomeImgAndProductAdapter.UnitViewHolder viewHolder;
    private final MbuyUnits unit;

    UnitImageLoadListener(MbuyHomeImgAndProductAdapter mbuyHomeImgAndProductAdapter,
            MbuyHomeImgAndProductAdapter.UnitViewHolder unitViewHolder, MbuyUnits mbuyUnits) {
        adapter = mbuyHomeImgAndProductAdapter;
        viewHolder = unitViewHolder;
        unit = mbuyUnits;
    }

    @Override
    public void imageLoad(View imageView, Bitmap bitmap, String tag) 
    {
        // Unlike the tag-checked listeners, it ignores the delivered view and tag: any non-null
        // bitmap goes to the holder's image and sets the unit's isCountdownload flag.
        if (bitmap != null)
        {
            viewHolder.image.setImageBitmap(bitmap);
            unit.isCountdownload = true;
        }
    }
}
