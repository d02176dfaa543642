/*
 * Handles a click on a TagProductAdapter's "more" control, reading the adapter's module and
 * activity at click time.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MeilaJump;

class TagProductMoreClickListener implements View.OnClickListener
{
    final TagProductAdapter adapter;

    TagProductMoreClickListener(TagProductAdapter adapter)
    {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v)
    {
        // Reports an "all" click and then jumps to the module's target. Nothing happens without a
        // module.
        if (adapter.module != null)
        {
            // The report carries an empty id with the label "all", so it is not tied to any single
            // product.
            adapter.clickReport("", "all");
            MeilaJump.jump(adapter.activity, adapter.module.jump_data, adapter.module.jump_label);
        }
    }
}
