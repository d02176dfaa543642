/*
 * Smoothly scrolls the search result list back to position 0. Any exception thrown during the
 * scroll is caught and ignored.
 */
package com.midenix.meila.product;

class ScrollToTopRunnable implements Runnable
{
    final ProductSearchResultShowFragment fragment;
    ScrollToTopRunnable(ProductSearchResultShowFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        try
        {
            fragment.listView.smoothScrollToPosition(0);
        }
        catch (Exception e)
        {}
    }
}
