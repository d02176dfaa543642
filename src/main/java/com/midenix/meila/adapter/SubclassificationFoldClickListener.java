/*
 * Handles a click that collapses a SubclassificationAdapter by writing its needMore and showMore
 * fields directly, then notifies the adapter's callback.
 */
package com.midenix.meila.adapter;

import android.view.View;

//点击折叠回调
class SubclassificationFoldClickListener implements View.OnClickListener {
    /**
     * Collapses an expanded grid back to two rows and reports the new state.
     */
    final SubclassificationAdapter adapter;

    SubclassificationFoldClickListener(SubclassificationAdapter subclassificationAdapter) {
        adapter = subclassificationAdapter;
    }

    @Override
    public void onClick(View v) {
        // Acts only in the expanded state (needMore false, showMore true); other states ignore the
        // click.
        if(!adapter.needMore && adapter.showMore) {
            adapter.needMore = true;
            adapter.showMore = false;
            // The callback gets the flags after they are written. Without a callback the flags
            // still change, but nothing else is told.
            if(adapter.callback != null) {
                adapter.callback.onChange(adapter.needMore, adapter.showMore);
            }
        }
    }
}
