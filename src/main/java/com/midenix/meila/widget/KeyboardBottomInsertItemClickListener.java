/*
 * Passes the position of a tapped adapter item to the insert view's choseCallback, and ignores
 * taps while no callback is set. The tapped view and row id are not used.
 */
package com.midenix.meila.widget;

import android.view.View;
import android.widget.AdapterView;

    class KeyboardBottomInsertItemClickListener implements AdapterView.OnItemClickListener {
         final KeyboardBottomInsertView insertView;

         KeyboardBottomInsertItemClickListener(KeyboardBottomInsertView view) {
            insertView = view;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (insertView.choseCallback != null) {
                insertView.choseCallback.choseCallBack(position);
            }
        }
    }
