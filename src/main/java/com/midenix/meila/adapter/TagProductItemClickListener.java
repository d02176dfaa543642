/*
 * Handles a tap on a product in a TagProductAdapter. The product at the tapped position is first
 * reported through the adapter's clickReport. It is then opened via MeilaJump with its own jump
 * data and label, and the activity and product list are read from the adapter at click time.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.Product;

class TagProductItemClickListener implements AdapterView.OnItemClickListener
{
    final TagProductAdapter adapter;

    TagProductItemClickListener(TagProductAdapter adapter)
    {
        this.adapter = adapter;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // The position comes from the pager, so it is range-checked against the current products
        // before use.
        if (adapter.products != null && adapter.products.size() > position && position >= 0)
        {
            Product item = adapter.products.get(position);
            // Null entries in the list are skipped without a report or a jump.
            if (item != null)
            {
                // jump_data is passed as the statistics category.
                adapter.clickReport(item.jump_data, "product");
                MeilaJump.jump(adapter.activity, item.jump_data, item.jump_label);
            }
        }
    }
}
