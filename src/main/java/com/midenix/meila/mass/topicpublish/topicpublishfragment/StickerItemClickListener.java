/*
 * Handles a tap on a sticker category. It logs a click statistic with the tapped cover's title, or
 * an empty string when the adapter has no item there, and swallows any exception from that lookup
 * or logging. It then asks the fragment to switch the sub-sticker list to the tapped position.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.view.View;
import android.widget.AdapterView;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.StickersCover;
import com.midenix.meila.util.LogUtil;

class StickerItemClickListener implements AdapterView.OnItemClickListener {
    final ImageFilterAndPublishFragment fragment;

    StickerItemClickListener(ImageFilterAndPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            StickersCover cover = this.fragment.stickerAdapter.getItem(position);
            StatFunctions.log_click_editimg_paster(cover != null ? cover.title : "", "");
        } catch (Exception e) {
            LogUtil.d("FragmentContainerView", e.getMessage());
        }
        // Sits outside the try, so the switch still happens when the adapter lookup or the logging
        // throws.
        this.fragment.switchSubSticker(position);
    }
}
