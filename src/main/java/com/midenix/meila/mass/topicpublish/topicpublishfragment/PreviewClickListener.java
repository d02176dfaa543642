/*
 * Handles the album grid's confirm and preview buttons. Confirm writes the selection to the
 * intent, and preview opens the big-image viewer with the displayed images under request code
 * 3001.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.view.View;

import com.image.album.view.ShowBigImagesWithSelNumActivity;
import com.midenix.meila.R;

class PreviewClickListener implements View.OnClickListener {
    final ImageAlbumGridFragment fragment;

    PreviewClickListener(ImageAlbumGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_btn:
                this.fragment.setSelectImgToIntent();
                return;
            case R.id.preview_btn:
                // With nothing selected, the preview tap does nothing.
                if (this.fragment.selectedCount > 0) {
                    this.fragment.startActivityForResult(ShowBigImagesWithSelNumActivity.getStartActIntent(this.fragment.activity, this.fragment.displayImages), 3001);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
