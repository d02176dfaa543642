/*
 * Expands a collapsed SubclassificationAdapter when its "more" cell is tapped, turning needMore
 * off and showMore on and reporting both flags to the callback.
 */
package com.midenix.meila.adapter;

import android.view.View;

//点击展开显示操作
class UnfoldClickListener implements View.OnClickListener {
    final SubclassificationAdapter adapter;

    UnfoldClickListener(SubclassificationAdapter subclassificationAdapter) {
        adapter = subclassificationAdapter;
    }

    @Override
    public void onClick(View v) {
        // The guard makes further taps do nothing once the list is expanded or no longer needs
        // expanding.
        if(adapter.needMore && !adapter.showMore) {
            adapter.needMore = false;
            adapter.showMore = true;
            if(adapter.callback != null) {
                adapter.callback.onChange(adapter.needMore, adapter.showMore);
            }
        }
    }
}
