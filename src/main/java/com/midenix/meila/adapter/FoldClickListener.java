/*
 * Handles a tap on the fold footer: when the grid is expanded and not showing the expand cell, it
 * switches to the collapsed flags and reports the new pair to the callback.
 */
package com.midenix.meila.adapter;

import android.view.View;

class FoldClickListener implements View.OnClickListener
{
    final SubclassifyAdapter adapter;

    FoldClickListener(SubclassifyAdapter adapter)
    {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v)
    {
        if (!adapter.needMore && adapter.showMore)
        {
            adapter.needMore = true;
            adapter.showMore = false;
            if (adapter.callback != null)
                adapter.callback.onChange(adapter.needMore, adapter.showMore);
        }
    }
}
