/*
 * Handles a tap on the fourth cell group of a sub-category row with the same steps as the other
 * cells: it logs the title at error level and sets it on the title bar, ignoring failures, then
 * either reports a repeat tap on the selected item or clears every selection, marks this item and
 * passes it with the full list to onItemClick.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.SubclassifyItem;
import com.midenix.meila.util.LogUtil;

class SubclassifyItemTitleListener implements View.OnClickListener
{
    final SubclassifyAdapter adapter;
    final SubclassifyItem item;

    SubclassifyItemTitleListener(SubclassifyAdapter adapter, SubclassifyItem item)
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
                LogUtil.e("test","setTitleText = " + item.title);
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
