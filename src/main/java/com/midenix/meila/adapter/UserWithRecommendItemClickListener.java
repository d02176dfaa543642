/*
 * Passes a clicked user and the row position captured at bind time to
 * UserWithRecommendListAdapter.ItemCallback.itemClicked. The position is the adapter position, so
 * for a recommended user it counts the user rows and the header before it. For example, with 3
 * users the first recommended user reports 4.
 */
package com.midenix.meila.adapter;

import com.midenix.meila.bean.User;
import com.midenix.meila.widget.UserInfoLayout;

/**
 * Forwards a user-row click to the adapter's ItemCallback together with the list position captured
 * at bind time.
 */
class UserWithRecommendItemClickListener implements UserInfoLayout.ItemClickListener
{
    final UserWithRecommendListAdapter adapter;
    final int position;

    UserWithRecommendItemClickListener( UserWithRecommendListAdapter adapter, int position )
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemClick( User u )
    {
        // Created only when itemCallback was non-null, but that field is read again at click time.
        adapter.itemCallback.itemClicked( position, u );
        return;
    }

};
