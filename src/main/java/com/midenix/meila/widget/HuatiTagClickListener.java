/*
 * Click handler bound to one tag that asks the owning tags layout's callback to delete it; a null
 * tag or a missing callback makes the tap do nothing.
 */
package com.midenix.meila.widget;

import android.view.View;

import com.midenix.meila.bean.VtalkTag;

class HuatiTagClickListener implements android.view.View.OnClickListener {
    final TagsLayout tagsLayout;
    final VtalkTag tag;

    HuatiTagClickListener(TagsLayout tagsLayout, VtalkTag tag) {
        this.tagsLayout = tagsLayout;
        this.tag = tag;
    }

    public void onClick(View view) {
        if (tag != null) {
            if (tagsLayout.operateCallback != null) {
                tagsLayout.operateCallback.doDeleteHuatiTags(tag);
            }
        }
    }
}
