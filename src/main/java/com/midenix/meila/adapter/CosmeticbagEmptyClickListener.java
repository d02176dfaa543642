/*
 * Holds a reference to its adapter but onClick never reads it. Its body is empty, so attaching it
 * gives a view a click handler that has no effect.
 */
package com.midenix.meila.adapter;

import android.view.View;

/**
 * Does nothing; it exists only to consume row clicks.
 */
class CosmeticbagEmptyClickListener implements android.view.View.OnClickListener {
    final CosmeticbagProductAdapter adapter;

    CosmeticbagEmptyClickListener(CosmeticbagProductAdapter parent) {
        super();
        this.adapter = parent;
    }

    public void onClick(View v) {
    }
}
