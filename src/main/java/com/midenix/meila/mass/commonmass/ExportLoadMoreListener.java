/*
 * Forwards each auto-load trigger to CommonExportsActivity as message 0 on its handler, leaving
 * the paging state to that activity.
 */
package com.midenix.meila.mass.commonmass;

import com.midenix.meila.widget.AutoLoadListView;

class ExportLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
    final CommonExportsActivity activity;

    ExportLoadMoreListener(CommonExportsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onload() {
        activity.handler.sendEmptyMessage(0);
    }

}
