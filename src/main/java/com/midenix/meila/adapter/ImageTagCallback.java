package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

// sets the loaded bitmap only if the view is still tagged with the same url
class ImageTagCallback implements BitmapCoder.ImageCallback {
    final MakeupArtistAdapter adapter;

    ImageTagCallback(MakeupArtistAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void imageLoad(View imageView, Bitmap loadedBitmap, String imageUrl) {
        // Ignores incomplete results so nothing is drawn from a failed load.
        if (imageView == null || loadedBitmap == null || imageUrl == null) {
            return;
        }

        // The view's tag holds the url it currently wants; a late result for a recycled view is
        // dropped.
        if (imageUrl.equals((String) imageView.getTag())) {
            ((ImageView) imageView).setImageBitmap(loadedBitmap);
        }
    }
}
