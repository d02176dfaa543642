/*
 * Plugs into LoadingFollowView as its FavorCallback. It reads SearchUserAdapter's itemCallback on
 * every request, so a callback set after this listener was made is still used.
 */
package com.midenix.meila.adapter;

import com.midenix.meila.bean.User;
import com.midenix.meila.widget.LoadingFollowView;

/**
 * Forwards a follow request to the adapter's FavorCallback when one is set, and drops it
 * otherwise.
 */
class SearchUserFollowRequestListener implements LoadingFollowView.FavorCallback
{
    final SearchUserAdapter outer;

    SearchUserFollowRequestListener( SearchUserAdapter adapter )
    {
        outer = adapter;
    }

    @Override
    public void onDoFavorRequest( User u )
    {
        if ( outer.itemCallback != null )
        {
            outer.itemCallback.onAddFavor( u );
        }
    }
};
