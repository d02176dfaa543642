package com.midenix.meila.mass.commonmass;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped purchase is picked again; the new one takes its place.
 */
class BuyInfoItemClickListener implements AdapterView.OnItemClickListener {
    final CommonPublishActivity activity;

    BuyInfoItemClickListener(CommonPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index is stored first so the picked mall's answer replaces this purchase instead of
        // adding one.
        activity.editingBuyInfoIndex = position;
        activity.goPickMall();
    }
}
