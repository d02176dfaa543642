/*
 * Smoothly scrolls the search result list so that the brand header adapter's section is at the
 * top.
 */
package com.midenix.meila.product;

import com.midenix.meila.util.ToastUtil;

class ScrollToHeaderRunnable implements Runnable
{
    final ProductSearchResultShowFragment fragment;
    ScrollToHeaderRunnable(ProductSearchResultShowFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void run() {
        try
        {
            int i = 0;
            if (fragment.productAdapter!=null) {
                int j = fragment.productAdapter.getPostionStartOfAdapter(fragment.brandHeaderAdapter);
                // A negative start falls back to position 0. The list's header view count is added
                // because the adapter's positions do not include header views.
                if(j >= 0) i = j;

                if (ToastUtil.getCurrentSDKVersion() >= 11) {
                    fragment.listView.smoothScrollToPositionFromTop(i + fragment.listView.getHeaderViewsCount() , 0);
                }
            }
        }
        catch (Exception e)
        {}
    }
}
