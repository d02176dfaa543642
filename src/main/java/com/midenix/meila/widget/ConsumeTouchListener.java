/*
 * Touch listener whose onTouch always returns true, so every event counts as handled and the
 * view's own touch handling never runs.
 */
package com.midenix.meila.widget;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {

    final MyChartView chart;

    ConsumeTouchListener(MyChartView chart) {
        this.chart = chart;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
