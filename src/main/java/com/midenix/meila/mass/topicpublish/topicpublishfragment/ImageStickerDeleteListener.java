/*
 * After a sticker is deleted on the image screen, the data manager's sticker list is rebuilt to
 * match the stickers still in the sticker container.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import com.midenix.meila.bean.StickerItem;
import com.midenix.meila.widget.MeilaExtendedRelativeLayout;

import java.util.List;

class ImageStickerDeleteListener implements MeilaExtendedRelativeLayout.OnDeleteStickerListener {

    final ImageFilterAndPublishFragment fragment;

    ImageStickerDeleteListener(ImageFilterAndPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void deleteSticker() {
        // The list is cleared first and then every remaining sticker is added back in the
        // container's order; a null or empty container list leaves the manager empty.
        fragment.activity.getDataManager().clearSticker();
        List<StickerItem> list = fragment.stickerContainer.getStickerResList();
        if (list != null && list.size() > 0) {
            for (StickerItem item : list) {
                fragment.activity.getDataManager().addStickerItem(item);
            }
        }
    }
}
