/*
 * Opens the sticker-choosing screen for the tapped group. It starts from the fragment, so the
 * answer returns to the fragment under request code 0x110.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.StickersCover;
import com.midenix.meila.mass.topicpublish.StickerSelectActivity;

/**
 * A sticker group of the list opens its stickers to choose one (request 0x110).
 */
class StickerCoverClickListener implements AdapterView.OnItemClickListener {
    final ImageFilterFragment fragment;

    StickerCoverClickListener(ImageFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StickersCover cover = fragment.stickerAdapter.getItem(position);
        // A null item at this position is skipped rather than opening an empty picker.
        if (cover != null) {
            fragment.startActivityForResult(StickerSelectActivity.getStartActIntent(fragment.publishActivity, cover), 0x110);
        }
    }
}
