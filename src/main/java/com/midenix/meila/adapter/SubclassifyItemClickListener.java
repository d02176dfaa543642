/*
 * Handles a tap on one of the first three cells of a sub-category row. It first shows the item's
 * title in the adapter's title bar, printing and ignoring any failure; a tap on the selected item
 * only signals onRepeatItemClick, while any other item becomes the sole selection and goes to
 * onItemClick with the full list.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.SubclassifyItem;

class SubclassifyItemClickListener implements View.OnClickListener
{
    final SubclassifyAdapter adapter;
    final SubclassifyItem item;

    SubclassifyItemClickListener(SubclassifyAdapter adapter, SubclassifyItem item)
    {
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public void onClick(View v)
    {
        if(adapter.titleBar != null)
        {
            try
            {
                adapter.titleBar.setTitleText(item.title);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        if (item.isSelected)
        {
            if (adapter.callback != null)
                adapter.callback.onRepeatItemClick();
        }
        else
        {
            adapter.updateSelection(false);
            item.isSelected = true;
            if (adapter.callback != null)
                adapter.callback.onItemClick(item, adapter.items);
        }
    }
}
