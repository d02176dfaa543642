/*
 * On confirm, removes the bound tag from the activity's data manager and refreshes the fragment's
 * tag views; cancelling does nothing.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class DeleteTagDialogListener implements UnifyPopupDialog.UnifyPopupCallback {
    final ImageFilterAndPublishFragment fragment;
    final String tag;

    DeleteTagDialogListener(ImageFilterAndPublishFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void positiveClick() {
        this.fragment.activity.getDataManager().removeTag(this.tag);
        // Runs after the removal so the views are rebuilt from the updated tags.
        this.fragment.refreshTags();
    }

    @Override
    public void negativeClick() {
    }
}
