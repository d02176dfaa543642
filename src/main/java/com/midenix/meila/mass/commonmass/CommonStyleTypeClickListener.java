/*
 * Handles taps on the three type tabs. Every tab is first deselected and the category list is
 * shown in place of the detail list. The tapped tab is then selected and its index passed to
 * switchTab.
 */
package com.midenix.meila.mass.commonmass;

import android.view.View;

import com.midenix.meila.R;

class CommonStyleTypeClickListener implements View.OnClickListener
{
    final CommonStyleSelectActivity activity;

    CommonStyleTypeClickListener(CommonStyleSelectActivity pActivity)
    {
        activity = pActivity;
    }

    public void onClick(View v)
    {
        // Clearing all three tabs first leaves exactly one selected after the switch.
        activity.tabBtn1.setSelected(false);
        activity.tabBtn2.setSelected(false);
        activity.tabBtn3.setSelected(false);
        activity.xListView.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);

        switch(v.getId())
        {
            case R.id.btn_type2:
                activity.tabBtn2.setSelected(true);
                activity.switchTab(1);
                break;

            case R.id.btn_type1:
                activity.tabBtn1.setSelected(true);
                activity.switchTab(0);
                break;
            // Any id other than btn_type1 or btn_type2 is treated as the third tab, index 2.
            default:
                activity.tabBtn3.setSelected(true);
                activity.switchTab(2);
                break;

        }
    }
}
