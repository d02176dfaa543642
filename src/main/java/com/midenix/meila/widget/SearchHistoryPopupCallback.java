/*
 * Answers the clear-history confirmation dialog: confirming calls itemCallback.historyClear on the
 * search history layout, and cancelling does nothing.
 */
package com.midenix.meila.widget;

import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class SearchHistoryPopupCallback implements UnifyPopupDialog.UnifyPopupCallback {

    final MeilaSearchHistoryLayout historyLayout;

    SearchHistoryPopupCallback(MeilaSearchHistoryLayout meilaSearchHistoryLayout) {
        historyLayout = meilaSearchHistoryLayout;
    }

    @Override
    public void positiveClick() {
        // If no itemCallback is set, confirming does nothing either.
        if (historyLayout.itemCallback != null) {
            historyLayout.itemCallback.historyClear();
        }
    }

    @Override
    public void negativeClick() {
    }
}
