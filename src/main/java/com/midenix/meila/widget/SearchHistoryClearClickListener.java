/*
 * Handles the clear button of the search history by showing the layout's confirmation dialog, then
 * logs a statistics click.
 */
package com.midenix.meila.widget;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.util.LogUtil;

class SearchHistoryClearClickListener implements View.OnClickListener {

    final MeilaSearchHistoryLayout historyLayout;

    SearchHistoryClearClickListener(MeilaSearchHistoryLayout meilaSearchHistoryLayout) {
        historyLayout = meilaSearchHistoryLayout;
    }

    public void onClick(View v) {
        historyLayout.showClearDialog();
        // The statistics call runs after the dialog is shown; an exception from it is only logged
        // and does not affect the dialog.
        try {
            StatFunctions.log_click_searchindex0407_clean();
        } catch (Exception e) {
            LogUtil.d("MeilaSearchHistoryLayout", e.getMessage());
        }
    }
}
