/*
 * Replaces the fragment's selectedWares with the adapter's current selection and refreshes the
 * bottom view. Clearing first means repeated calls don't pile up entries. While selectedWares is
 * null, the call does nothing.
 */
package com.midenix.meila.c2c.seller;

import com.midenix.meila.adapter.SellerWareAdapter;
import com.midenix.meila.bean.SellerWare;

import java.util.List;

class WareSelectListener implements SellerWareAdapter.SelectionListener {
    final SellerWaresaleStatusFragment fragment;

    WareSelectListener(SellerWaresaleStatusFragment sellerWaresaleStatusFragment) {
        this.fragment = sellerWaresaleStatusFragment;
    }

    @Override
    public void onSelected(List<SellerWare> selectedWares) {
        if (fragment.selectedWares != null) {
            fragment.selectedWares.clear();
            fragment.selectedWares.addAll(selectedWares);
            fragment.refreshBottomView();
        }
    }
}
