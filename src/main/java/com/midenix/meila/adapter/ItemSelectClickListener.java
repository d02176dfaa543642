/*
 * Handles a click on an address row by asking the adapter's actionListener to make the stored
 * position the default; it does nothing when no listener is set.
 */
package com.midenix.meila.adapter;

import android.view.View;

class ItemSelectClickListener implements View.OnClickListener {
    
    final AddressManageAdapter adapter;
    final int position;

    ItemSelectClickListener(AddressManageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.actionListener != null)
            adapter.actionListener.setDefault(position);
    }
	
}
