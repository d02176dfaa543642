/*
 * Attached to the last similar entry's collapse label; its onClick is empty, so taps reach no
 * callback.
 */
package com.midenix.meila.adapter;

import android.view.View;

class ExtendTextClickListener implements android.view.View.OnClickListener {
    final ClubProductAdapter adapter;

    ExtendTextClickListener(ClubProductAdapter clubproductadapter) {
        adapter = clubproductadapter;
    }

    public void onClick(View view) {
    }
}
