/*
 * Observes the publish data manager for the cutter fragment and acts only on a new original
 * bitmap. It loads the bitmap into the cutter layout when that layout exists, then shows the
 * cutter cover for a null bitmap and hides it otherwise. All other change events are ignored.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.graphics.Bitmap;

import com.midenix.meila.bean.StickerItem;
import com.midenix.meila.mass.topicpublish.TopicPublishDataManager;
import com.midenix.meila.util.LogUtil;

import java.util.List;

class CutterBitmapListener implements TopicPublishDataManager.DataChangedObserver {
    final ImageCutterFragment fragment;

    CutterBitmapListener(ImageCutterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void orgBitmapChanged(Bitmap orgImg) {
        LogUtil.d(ImageCutterFragment.class.getSimpleName(), "===================orgimg:" + orgImg);
        // cutterLayout may not exist yet; the cover still follows the bitmap in that case.
        if (this.fragment.cutterLayout != null) {
            this.fragment.cutterLayout.setImageBitmap(orgImg, true);
        }
        if (orgImg != null) {
            this.fragment.hideCutterCover();
        } else {
            this.fragment.showCutterCover();
        }
    }

    @Override
    public void filterChanged(Bitmap filterImg) {
    }

    @Override
    public void clipBitmapChanged(Bitmap clip) {
    }

    @Override
    public void titleChanged(String title) {
    }

    @Override
    public void stickerChanged(List<StickerItem> list) {
    }

    @Override
    public void setSaveTagCompelete() {
    }
}
