/*
 * Auto-load callback that sends message 1002 to the activity's handler only when searchOffset is
 * above zero. At offset zero, nothing is sent.
 */
package com.midenix.meila.mass.topicpublish;

import com.midenix.meila.widget.AutoLoadListView;

class ProductLabelLoadMoreListener
    implements AutoLoadListView.OnAutoLoadListener
{
    final ProductLabelActivity activity;

    ProductLabelLoadMoreListener(ProductLabelActivity activity)
    {
        this.activity = activity;
    }

    public void onload()
    {
        if(activity.searchOffset > 0)
            activity.messageHandler.sendEmptyMessage(1002);
    }
}
