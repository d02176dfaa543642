/*
 * Click handler on a tag's delete icon that passes the tag view and its current text to the delete
 * listener, if one is set.
 */
package com.midenix.meila.widget;

import android.view.View;

class TagDeleteClickListener implements android.view.View.OnClickListener {
    final TagView tagView;

    TagDeleteClickListener(TagView tagview) {
        tagView = tagview;
    }

    public void onClick(View view) {
        if (tagView.deleteListener != null) {
            tagView.deleteListener.onDeleteClick(tagView, tagView.tagText.getText().toString());
        }
    }
}
