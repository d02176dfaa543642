/*
 * Forwards publish-data change notifications from TopicPublishDataManager to an
 * ImageFilterAndPublishFragment. A new clipped bitmap refills the fragment's views, a non-empty
 * title is written into its title field, a non-empty sticker list triggers a sticker reload, and
 * tag-save completion refreshes its tags. Changes to the original bitmap or the filter are
 * ignored.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.midenix.meila.bean.StickerItem;
import com.midenix.meila.mass.topicpublish.TopicPublishDataManager;

import java.util.List;

class PublishEditListener implements TopicPublishDataManager.DataChangedObserver {
    final ImageFilterAndPublishFragment target;

    PublishEditListener(ImageFilterAndPublishFragment target) {
        this.target = target;
    }

    @Override
    public void orgBitmapChanged(Bitmap bitmap) {

    }

    @Override
    public void clipBitmapChanged(Bitmap bitmap) {
        // 裁切后
        target.setDataToView(bitmap);
    }

    @Override
    public void filterChanged(Bitmap bitmap) {

    }

    @Override
    public void titleChanged(String title) {
        if (!TextUtils.isEmpty(title)) {
            target.titleEdit.setText(title);
        }
    }

    @Override
    public void stickerChanged(List<StickerItem> stickerList) {
        if (stickerList != null && stickerList.size() > 0) {
            target.loadStickers();
        }
    }

    @Override
    public void setSaveTagCompelete() {
        target.refreshTags();
    }
}
