/*
 * Opens the destination stored in an entry's jump data and label through MeilaJump, using the grid
 * adapter's activity as context.
 */
package com.midenix.meila.discover.homePage;

import android.view.View;

import com.midenix.meila.bean.Entry;
import com.midenix.meila.bean.MeilaJump;

class EntryClickListener implements View.OnClickListener{
    final EntryGridAdapter adapter;
    final Entry entry;
    
    EntryClickListener(EntryGridAdapter adapter,Entry entry){
        this.adapter=adapter;
        this.entry=entry;
    }
    
    @Override
    public void onClick(View v) {
        MeilaJump.jump(adapter.context, entry.jump_data, entry.jump_label);
    }
    
}
