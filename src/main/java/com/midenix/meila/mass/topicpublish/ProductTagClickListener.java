/*
 * Click handler that asks the product tag activity to show the input through showInputDelayed,
 * ignoring which view was clicked.
 */
package com.midenix.meila.mass.topicpublish;

import android.view.View;

class ProductTagClickListener
    implements android.view.View.OnClickListener
{
    final ProductTagActivity activity;

    ProductTagClickListener(ProductTagActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        activity.showInputDelayed();
    }
}
