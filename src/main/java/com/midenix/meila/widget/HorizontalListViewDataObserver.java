/*
 * Keeps the horizontal list in step with its adapter. Both callbacks clear the end-reached flag
 * and the touch state and then force a redraw and a new layout. Only onChanged marks the data as
 * changed, while onInvalidated calls reset on the list instead.
 */
package com.midenix.meila.widget;

import android.database.DataSetObserver;

 class HorizontalListViewDataObserver extends DataSetObserver {
         final HorizontalListView listView;

         HorizontalListViewDataObserver(HorizontalListView view) {
            this.listView = view;
        }

        @Override
        public void onChanged() {
            this.listView.dataChanged = true;
            this.listView.endReachedNotified = false;
            this.listView.resetTouchState();
            this.listView.invalidate();
            this.listView.requestLayout();
        }

        @Override
        public void onInvalidated() {
            this.listView.endReachedNotified = false;
            this.listView.resetTouchState();
            this.listView.reset();
            this.listView.invalidate();
            this.listView.requestLayout();
        }
    }
