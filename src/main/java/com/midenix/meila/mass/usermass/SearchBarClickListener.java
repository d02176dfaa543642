/*
 * Click handler for the search bar: the clear control empties the input and cancels the search,
 * and the cancel_search_btn view runs doSearch.
 */
package com.midenix.meila.mass.usermass;

import android.view.View;

import com.midenix.meila.R;

class SearchBarClickListener implements View.OnClickListener {

    final MassMemberManageActivity activity;

    SearchBarClickListener(MassMemberManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_search_clear:
                // The input is emptied before cancelSearch runs, so that method sees an empty
                // field.
                activity.searchInput.setText("");
                activity.cancelSearch();
                break;
            case R.id.cancel_search_btn:
                activity.doSearch();
                break;
        }
    }
}
