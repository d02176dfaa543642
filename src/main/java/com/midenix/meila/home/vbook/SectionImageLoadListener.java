/*
 * Image callback for section pages: each arriving bitmap is shown, counted in loadedPageCount and
 * reflected in the loading footer. loadMoreSections then runs again so further sections load while
 * the bottom of the screen is still short of content.
 */
package com.midenix.meila.home.vbook;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class SectionImageLoadListener implements BitmapCoder.ImageCallback {
    SectionImageLoadListener(VBookDetailActivity _act)
    {
        activity = _act;
    }

    @Override
    public void imageLoad(View view, Bitmap bm, String imageUrl) {
        // A missing view or bitmap is ignored and not counted, so the footer stays visible for
        // that page.
        if(view != null && bm != null)
        {
            ((ImageView) view).setImageBitmap(bm);
            activity.loadedPageCount++;
            activity.updateLoadingBottom();
            // make sure the bottom screen is filled
            activity.loadMoreSections();
        }
    }

    private final VBookDetailActivity activity;
}
