/*
 * Commit-button handler whose only step is to call scheduleTagLoad on the product label activity.
 * The clicked view is not examined.
 */
package com.midenix.meila.mass.topicpublish;

import android.view.View;

class ProductLabelCommitListener
    implements android.view.View.OnClickListener
{
    final ProductLabelActivity activity;

    ProductLabelCommitListener(ProductLabelActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        activity.scheduleTagLoad();
    }
}
