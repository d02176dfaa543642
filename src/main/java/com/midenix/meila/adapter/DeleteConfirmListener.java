/*
 * Callback for the delete confirmation popup: confirming forwards the comment, parent and user
 * slugs to the adapter's item callback through onDelete, and cancelling does nothing.
 */
package com.midenix.meila.adapter;

import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class DeleteConfirmListener implements UnifyPopupDialog.UnifyPopupCallback {
    final VideoTaolunAdapter adapter;
    final String slug;
    final String parentSlug;
    final String userSlug;

    DeleteConfirmListener(VideoTaolunAdapter adapter, String slug, String parentSlug, String userSlug) {
        this.adapter = adapter;
        this.slug = slug;
        this.parentSlug = parentSlug;
        this.userSlug = userSlug;
    }

    @Override
    public void positiveClick() {
        // The item callback is optional; when none is set, confirming is a no-op.
        if (adapter.itemCallback != null) {
            adapter.itemCallback.onDelete(slug, parentSlug, userSlug);
        }
    }

    @Override
    public void negativeClick() {

    }
}
