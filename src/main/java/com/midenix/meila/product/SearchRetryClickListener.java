/*
 * Retries the search by asking the result fragment for a delayed load when the retry view is
 * clicked.
 */
package com.midenix.meila.product;

import android.view.View;

class SearchRetryClickListener implements View.OnClickListener
{
    final ProductSearchResultShowFragment fragment;
    SearchRetryClickListener(ProductSearchResultShowFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {

        fragment.delayedLoadMore();
    }
}
