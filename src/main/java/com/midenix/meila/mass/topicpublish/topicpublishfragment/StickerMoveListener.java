package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import com.midenix.meila.widget.MeilaExtendedRelativeLayout;

/**
 * A tag moved on the picture: the post counts as edited.
 */
class StickerMoveListener implements MeilaExtendedRelativeLayout.OnTagMoveListener {
    final ImageFilterFragment fragment;

    StickerMoveListener(ImageFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnTagMove() {
        // Any move marks the post edited; nothing here checks how far it went.
        fragment.publishActivity.getDataManager().setHasOparation();
    }
}
