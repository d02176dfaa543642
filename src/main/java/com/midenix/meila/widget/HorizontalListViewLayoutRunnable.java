package com.midenix.meila.widget;

 /**
  * Runnable whose only job, each time it runs, is to request a new layout of the horizontal list.
  */
 class HorizontalListViewLayoutRunnable implements Runnable {
         final HorizontalListView listView;

         HorizontalListViewLayoutRunnable(HorizontalListView view) {
            this.listView = view;
        }

        @Override
        public void run() {
            this.listView.requestLayout();
        }
    }
