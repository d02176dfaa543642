/*
 * Shows or hides the word-of-mouth chart together with its column header, deciding by the chart's
 * current visibility.
 */
package com.midenix.meila.widget;

import android.view.View;

class WordOfMouthToggleListener implements View.OnClickListener {
    final WordOfMouthChartLayout layout;

    WordOfMouthToggleListener(WordOfMouthChartLayout wordOfMouthChartLayout) {
        this.layout = wordOfMouthChartLayout;
    }

    @Override
    public void onClick(View v) {
        // Each click toggles both views.
        if (layout.chartLayout.getVisibility() == View.VISIBLE) {
            // A chart that is INVISIBLE rather than GONE also counts as hidden, so clicking it
            // shows both views.
            layout.columnHeader.setVisibility(View.GONE);
            layout.chartLayout.setVisibility(View.GONE);
        } else {
            layout.columnHeader.setVisibility(View.VISIBLE);
            layout.chartLayout.setVisibility(View.VISIBLE);
        }
    }
}
