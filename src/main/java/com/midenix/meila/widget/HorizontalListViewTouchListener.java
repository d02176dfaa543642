package com.midenix.meila.widget;

import android.view.MotionEvent;
import android.view.View;

     /**
      * Hands every touch event on the attached view to the list's gesture detector, and reports
      * the event as consumed exactly when the detector does.
      */
     class HorizontalListViewTouchListener implements View.OnTouchListener {
         final HorizontalListView listView;

         HorizontalListViewTouchListener(HorizontalListView view) {
            this.listView = view;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return this.listView.gestureDetector.onTouchEvent(event);
        }
    }
