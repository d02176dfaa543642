/*
 * Opens the module target when an MbuyModuleAdapter footer is tapped, reporting the click before
 * the jump; with no module set the tap does nothing.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MeilaJump;

class MbuyFooterClickListener implements View.OnClickListener
{
    final MbuyModuleAdapter adapter;

    MbuyFooterClickListener(MbuyModuleAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view)
    {
        if (adapter.module != null)
        {
        	adapter.clickReport("", "all");
            MeilaJump.jump(adapter.activity, adapter.module.jump_data, adapter.module.jump_label);
        }
    }
}
