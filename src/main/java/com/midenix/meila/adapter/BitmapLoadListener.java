/*
 * Image-load callback for the buyer comment adapter that puts a loaded bitmap into the view it was
 * requested for.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class BitmapLoadListener implements BitmapCoder.ImageCallback {
    final FoldingBuyerCommentAdapter adapter;
    BitmapLoadListener(FoldingBuyerCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void imageLoad(View view, Bitmap bitmap, String url) {
        if (view != null && bitmap != null) {
            // The tag check drops a bitmap whose URL no longer matches the view's tag, as when a
            // recycled row was rebound to another image; the view is cast to ImageView.
            if (url != null && url.equals((String) (view.getTag()))) {
                ((ImageView) view).setImageBitmap(bitmap);
            }
        }
    }
    
}
