/*
 * Handles a tap on a sticker in the publish fragment. It logs the cover and sticker titles and
 * refuses the tap once the data manager holds six stickers. Otherwise it starts loading the
 * sticker image, and StickerImageLoadListener adds the sticker when the load finishes.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.bean.StickerItem;
import com.midenix.meila.bean.StickersCover;
import com.midenix.meila.util.ToastUtil;

class StickerSelectListener implements PublishFragment.OnStickerItemClickListener {

    final PublishFragment fragment;

    StickerSelectListener(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClickListener(int pagePos, int gridItemPos, StickersCover cover, StickerItem item) {
        // A tap with a null item or null cover is ignored and not logged.
        if (item != null && cover != null) {
            StatFunctions.log_usage_addvtalk_sticker(cover.title, item.title);
            // at most 6 stickers can be added
            if (fragment.activity.getDataManager().getStickerResList() != null && fragment.activity.getDataManager().getStickerResList().size() >= 6) {
                // With six stickers already stored, only a toast appears; with five, the load goes
                // ahead.
                ToastUtil.displayToast(fragment.activity, R.string.max_sticker_count_tips);
            } else {
                // A sticker with no image data is skipped without a message. The stored count
                // grows only when the load callback adds the item, not here.
                if (item.img != null) {
                    fragment.activity.dataManager.loadBitmap(null, item.img.img, new StickerImageLoadListener(this, item), null);
                }
            }
        }
    }
}
