/*
 * Hands the tag bound at construction to the fragment's doDeleteTag on click, so each instance
 * serves exactly one tag.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.view.View;

class DeleteTagClickListener implements View.OnClickListener {
    final ImageFilterAndPublishFragment fragment;
    final String tag;

    DeleteTagClickListener(ImageFilterAndPublishFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        this.fragment.doDeleteTag(this.tag);
    }
}
