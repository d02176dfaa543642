/*
 * Keeps the category list in step with the contact list as the user scrolls. While skipScrollSync
 * is set, scroll callbacks change nothing, and the next scroll-state change clears the flag.
 */
package com.midenix.meila.widget;

import android.widget.AbsListView;

class ContactScrollListener implements AbsListView.OnScrollListener {
    final ContactView view;

    ContactScrollListener(ContactView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.view.skipScrollSync) {
            this.view.skipScrollSync = false;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!this.view.skipScrollSync) {
            // A result of -1 means the first visible row belongs to no category, so nothing is
            // updated.
            int focusIndex = this.view.getCategoryFromContent(firstVisibleItem);
            if (focusIndex != -1 && this.view.currentCategory != focusIndex) {
                // Passing false leaves the focus, redraw and scroll of the category list to the
                // three calls that follow.
                this.view.setCategory(focusIndex, false);
                this.view.categoryAdapter.setFocus(focusIndex);
                this.view.categoryAdapter.notifyDataSetChanged();
                this.view.categoryListView.smoothScrollToPosition(focusIndex);
            }
        }

    }
}
