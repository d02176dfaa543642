/*
 * Drives the fragment's to-top button and a scroll-direction flag from list scroll events, sharing
 * busy, listOffset and toTopIv with NailFragment. Each onScroll first sets the button's visibility
 * from the current busy value and then updates busy and listOffset for the next event.
 */
package com.midenix.meila.mass.nailmass;

import android.view.View;

import com.midenix.meila.widget.pla.lib.PLA_AbsListView;

class NailFragmentScrollListener implements PLA_AbsListView.OnScrollListener {
    final NailFragment fragment;

    NailFragmentScrollListener(NailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem > 1) {
            if (this.fragment.busy) {
                if (this.fragment.toTopIv.getVisibility() != View.VISIBLE) {
                    this.fragment.toTopIv.setVisibility(View.VISIBLE);
                }
            } else {
                this.fragment.toTopIv.setVisibility(View.GONE);
            }
        } else {
            this.fragment.toTopIv.setVisibility(View.GONE);
        }
        // busy means the list is moving toward the top; for example, listOffset 6 and
        // firstVisibleItem 5 sets busy true, so the next event past row 1 shows the button, and an
        // equal index leaves busy unchanged.
        if (firstVisibleItem < this.fragment.listOffset) {
            this.fragment.busy = true;
        } else if (firstVisibleItem > this.fragment.listOffset) {
            this.fragment.busy = false;
        }
        if (firstVisibleItem != this.fragment.listOffset) {
            this.fragment.listOffset = firstVisibleItem;
        }
    }
}
