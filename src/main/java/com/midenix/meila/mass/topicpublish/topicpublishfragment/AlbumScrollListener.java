/*
 * Moves the cutter area as the album grid scrolls, only while the activity needs an image cut.
 * Each new scroll position is compared with the last stored one, and toBottom or toTop is called
 * once per threshold crossing.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.widget.AbsListView;

class AlbumScrollListener implements AbsListView.OnScrollListener {
    final ImageAlbumGridFragment fragment;

    AlbumScrollListener(ImageAlbumGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.fragment.activity.isNeedCutterImg()) {
            int y = this.fragment.getScrollY(view);
            // diff > 0 means y went down since the last event; scrollOffset is only refreshed
            // while cutting is needed.
            int diff = this.fragment.scrollOffset - y;
            // While stayScroll is set, the position is still tracked but the cutter is not moved,
            // so the next event diffs against a fresh value.
            if (this.fragment.stayScroll) {
                this.fragment.scrollOffset = y;
                return;
            }
            // Moves the cutter area down or up depending on the scroll direction.
            if (diff > 0) {
                // lastOffset remembers the last move, so repeated events past the same threshold
                // call the callback only once; 0 marks the bottom position.
                if (y < (-FragmentContainerView.headerHeight) && this.fragment.lastOffset != 0) {
                    this.fragment.lastOffset = 0;
                    this.fragment.containerCallback.toBottom(false);
                }
            } else if (diff < 0 && y > (-FragmentContainerView.headerHeight) && this.fragment.lastOffset != ((long) (-(this.fragment.screenWidth - FragmentContainerView.headerHeight)))) {
                this.fragment.lastOffset = (long) (-(this.fragment.screenWidth - FragmentContainerView.headerHeight));
                this.fragment.containerCallback.toTop();
            }
            this.fragment.scrollOffset = y;
        }
    }
}
