/*
 * Relays a favor request raised by the user search adapter to the owning result fragment, which
 * performs the follow action for that user.
 */
package com.midenix.meila.search;

import com.midenix.meila.adapter.SearchUserAdapter;
import com.midenix.meila.bean.User;

class AddFavorListener implements SearchUserAdapter.FavorCallback{
    final SearchResultMultipleFragment fragment;
    AddFavorListener(SearchResultMultipleFragment frag){
        fragment = frag;
    }
    @Override
    public void onAddFavor(User user) {
        fragment.doAtten(user);
    }
}
