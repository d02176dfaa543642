/*
 * Reads activity and searchKeyword from SearchUserAdapter when the tap happens, passes the keyword
 * to SearchResultSingleActivity.getStartActIntent along with the 2, and applies a slide_left_in
 * entry with a fade_out exit right after the start. An empty keyword is passed on unchanged.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.search.SearchResultSingleActivity;

/**
 * Opens the single-category search result page (type 2) for the current keyword.
 */
class SearchUserMoreClickListener implements View.OnClickListener
{
    final SearchUserAdapter outer;

    SearchUserMoreClickListener( SearchUserAdapter adapter )
    {
        outer = adapter;
    }

    @Override
    public void onClick( View v )
    {
        outer.activity.startActivity( SearchResultSingleActivity
                .getStartActIntent( outer.activity, 2,
                        outer.searchKeyword ) );
        // Inside an ActivityGroup the transition must be set on the parent activity that actually
        // hosts the window.
        if ( outer.activity.getParent() != null )
        {
            outer.activity.getParent().overridePendingTransition(
                    R.anim.slide_left_in, android.R.anim.fade_out );
        }
        else
        {
            outer.activity.overridePendingTransition( R.anim.slide_left_in,
                    android.R.anim.fade_out );
        }
    }
}
