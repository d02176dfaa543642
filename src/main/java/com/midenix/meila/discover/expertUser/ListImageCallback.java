/*
 * Puts a loaded bitmap on its view only when the view's tag still equals the requested URL, so a
 * view whose tag has since changed keeps its image. A null argument skips it.
 */
package com.midenix.meila.discover.expertUser;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class ListImageCallback implements BitmapCoder.ImageCallback {
    final DiscoveryExpertUserActivity outerActivity;

    ListImageCallback(DiscoveryExpertUserActivity activity) {
        super();
        outerActivity = activity;
    }

    @Override
    public void imageLoad(View view, Bitmap bitmap, String url) {
        if (view != null && bitmap != null && url != null && url.equals(view.getTag())) {
            ((ImageView) view).setImageBitmap(bitmap);
        }
    }
}
