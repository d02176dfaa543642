/*
 * Lets the basic detail fragment scroll the activity's scroll container back to its top section.
 */
package com.midenix.meila.c2c.buyer;

class WareDetailTopListener implements WareDetailBasicfragMent.ScrollContainerCallBack
{
    final WareDetailActivity activity;

    WareDetailTopListener(WareDetailActivity activity)
    {
        this.activity= activity;
    }

    @Override
    public void toTopVieww()
    {
        activity.scrollContainer.scrollToTop();
    }
}
