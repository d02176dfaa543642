/*
 * Moves a SubclassifyAdapter from collapsed to expanded by writing its needMore and showMore
 * fields directly.
 */
package com.midenix.meila.adapter;

import android.view.View;

/**
 * Handles the "more" cell: expands only from the collapsed state, then reports the new flags.
 */
class SubclassifyExpandClickListener implements View.OnClickListener
{
    final SubclassifyAdapter adapter;

    SubclassifyExpandClickListener(SubclassifyAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        // Any other flag pair, such as an already expanded grid, makes the click do nothing, so
        // repeated taps notify only once.
        if (adapter.needMore && !adapter.showMore)
        {
            adapter.needMore = false;
            adapter.showMore = true;
            // The flags change even when no callback is set.
            if (adapter.callback != null)
                adapter.callback.onChange(adapter.needMore, adapter.showMore);
        }
    }
}
