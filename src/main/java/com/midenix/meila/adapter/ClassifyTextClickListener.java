/*
 * Gives the first three text cells of a classification row, where bindClassifyItem attaches it,
 * the same repeat-or-select handling as the fourth cell. The callback is read from the adapter at
 * click time, so a callback set after binding still receives the click.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.VideoClassifyItem;

class ClassifyTextClickListener implements View.OnClickListener{
    final SubclassificationAdapter adapter;
    final VideoClassifyItem item;

    ClassifyTextClickListener(SubclassificationAdapter subclassificationAdapter,
                              VideoClassifyItem videoclassifyitem) {
        adapter = subclassificationAdapter;
        item = videoclassifyitem;
    }

    @Override
    public void onClick(View v) {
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
