/*
 * Runnable that jumps the inner label list to its first row with zero top offset, discarding any
 * exception the call throws.
 */
package com.midenix.meila.mass.topicpublish;

class ProductLabelScrollTopTask
    implements Runnable
{
    final ProductLabelActivity activity;

    ProductLabelScrollTopTask(ProductLabelActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        try
        {
            activity.innerListView.setSelectionFromTop(0, 0);
        }
        catch(Exception exception) { }
    }
}
