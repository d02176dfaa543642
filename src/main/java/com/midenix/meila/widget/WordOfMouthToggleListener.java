package com.midenix.meila.widget;

import android.view.View;

/**
 * Shows or hides the column header and chart together, keyed on the chart's visibility.
 */
class WordOfMouthToggleListener implements View.OnClickListener {
    final WordOfMouthChartLayout layout;

    WordOfMouthToggleListener(WordOfMouthChartLayout wordOfMouthChartLayout) {
        this.layout = wordOfMouthChartLayout;
    }

    @Override
    public void onClick(View v) {
        // 0 is VISIBLE and 8 is GONE, so each click toggles both views.
        if (layout.chartLayout.getVisibility() == 0) {
            layout.columnHeader.setVisibility(8);
            layout.chartLayout.setVisibility(8);
        } else {
            layout.columnHeader.setVisibility(0);
            layout.chartLayout.setVisibility(0);
        }
    }
}
