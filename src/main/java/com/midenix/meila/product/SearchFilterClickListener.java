/*
 * Closes the search result fragment's filter panel when the attached view is clicked.
 */
package com.midenix.meila.product;

import android.view.View;

class SearchFilterClickListener implements View.OnClickListener
{
    final ProductSearchResultShowFragment fragment;
    SearchFilterClickListener(ProductSearchResultShowFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        fragment.hideFilterPanel();
    }
}
