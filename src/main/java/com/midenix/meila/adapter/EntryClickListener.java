/*
 * Opens the jump target of the entry whose flat index is stored in the clicked cell's tag, using
 * the adapter's activity and its current entries list.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.Entry;
import com.midenix.meila.bean.MeilaJump;

class EntryClickListener implements View.OnClickListener {
    EntryClickListener(EntryAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        // The bounds check makes a tap do nothing when the tagged index no longer exists, for
        // example after the list shrank.
        int pos = (Integer) v.getTag();
        if (adapter.entries != null && adapter.entries.size() > pos) {
            Entry entry = adapter.entries.get(pos);
            MeilaJump.jump(adapter.activity, entry.jump_data,entry.jump_label);
        }
    }

    final EntryAdapter adapter;
}
