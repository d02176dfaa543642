/*
 * Click handler that jumps the wrapped adapter view back to its first item; inner views that are
 * neither a ListView nor a GridView are left unchanged.
 */
package com.midenix.meila.widget;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

class ScrollToTopClickListener implements android.view.View.OnClickListener {
    final PullToRefreshAdapterViewBase adapterView;

    ScrollToTopClickListener(PullToRefreshAdapterViewBase adapterView) {
        this.adapterView = adapterView;
    }

    public void onClick(View view) {
        // setSelection(0) jumps straight to the first item without smooth scrolling.
        if (adapterView.innerView instanceof ListView) {
            ((ListView) adapterView.innerView).setSelection(0);
        }
        else if (adapterView.innerView instanceof GridView) {
            ((GridView) adapterView.innerView).setSelection(0);
        }
    }
}
