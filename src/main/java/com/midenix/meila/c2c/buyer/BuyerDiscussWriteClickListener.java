/*
 * When clicked, opens the write-discussion screen for the fragment's slug, but only if the
 * activity's login check passes.
 */
package com.midenix.meila.c2c.buyer;

import android.view.View;

class BuyerDiscussWriteClickListener implements View.OnClickListener
{
    final BuyerDiscussFragment fragment;

    BuyerDiscussWriteClickListener(BuyerDiscussFragment fragment)
    {
        this.fragment= fragment;
    }

    @Override
    public void onClick( View v )
    {
        // The result returns to the fragment under request code 1003.
        if( fragment.activity.checkUserLogin(null) )
            fragment.startActivityForResult(BuyerWriteDiscussActivity.getStartActIntent(fragment.activity, fragment.slug), 1003);
    }
}
