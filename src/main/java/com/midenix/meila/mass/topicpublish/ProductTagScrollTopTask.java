/*
 * Runnable that moves the product tag list to its first row at zero offset, swallowing any
 * exception the list view throws.
 */
package com.midenix.meila.mass.topicpublish;

class ProductTagScrollTopTask
    implements Runnable
{
    final ProductTagActivity activity;

    ProductTagScrollTopTask(ProductTagActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        try
        {
            activity.listView.setSelectionFromTop(0, 0);
        }
        catch(Exception exception) { }
    }
}
