/*
 * Forwards a tapped row's raw adapter position to CommonMassFragment.selectOrder without
 * subtracting any header count.
 */
package com.midenix.meila.mass.commonmass;

import android.view.View;
import android.widget.AdapterView;

class CommonMassItemClickListener implements AdapterView.OnItemClickListener
{
    final CommonMassFragment fragment;

    CommonMassItemClickListener(CommonMassFragment pFragment)
    {
        fragment = pFragment;
    }

    public void onItemClick(AdapterView<?> p, View v, int position, long id)
    {
        fragment.selectOrder(position);
    }
}
