/*
 * Handles a tap on the fourth cell of a classification row. Tapping an item that is already
 * selected reports a repeat; otherwise the item is marked selected and passed to the adapter's
 * callback.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.VideoClassifyItem;

class ClassifyItemClickListener implements View.OnClickListener {
    final SubclassificationAdapter adapter;
    final VideoClassifyItem item;

    ClassifyItemClickListener(SubclassificationAdapter subclassificationAdapter,
                              VideoClassifyItem videoclassifyitem) {
        adapter = subclassificationAdapter;
        item = videoclassifyitem;

    }

    @Override
    public void onClick(View v) {
        // This listener only ever sets isSelected to true and never clears it.
        if(item.isSelected) {
            if(adapter.callback != null) {
                adapter.callback.onRepeatItemClick();
            }
        } else {
            item.isSelected = true;
            if(adapter.callback != null) {
                adapter.callback.onItemClick(item);
            }
        }
    }
}
