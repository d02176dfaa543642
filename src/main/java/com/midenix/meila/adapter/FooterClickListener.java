/*
 * Forwards a tap on the comment list footer to the adapter's callback as onFooterViewClick, and
 * does nothing while no callback is set.
 */
package com.midenix.meila.adapter;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
    private HuatiPinglunAdapter adapter;

    FooterClickListener(HuatiPinglunAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.callback != null) {
            adapter.callback.onFooterViewClick();
        }
    }
}
