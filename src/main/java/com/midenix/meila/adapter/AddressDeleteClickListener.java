/*
 * Forwards a click to the adapter's actionListener as onDelete with the stored row position, and
 * does nothing when no listener is set.
 */
package com.midenix.meila.adapter;

import android.view.View;

/**
 * Delete button for one address row. The position is captured when the row is bound.
 */
class AddressDeleteClickListener implements View.OnClickListener {
    private AddressManageAdapter adapter;
    private int position ;
    /**
     * The position is fixed at bind time. The adapter must rebind rows after data changes.
     */
    AddressDeleteClickListener(AddressManageAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position ;
    }

    @Override
    public void onClick(View view) {
        if(adapter.actionListener != null){
            adapter.actionListener.onDelete(position);
        }
    }
}
