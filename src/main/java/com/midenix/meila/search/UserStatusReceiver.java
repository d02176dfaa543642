/*
 * Keeps follow status in the multi-type results current: when a broadcast carries a User, every
 * listed user with the same slug takes its sns_status, and the results adapter is refreshed.
 */
package com.midenix.meila.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.bean.User;

class UserStatusReceiver extends BroadcastReceiver
{
    final SearchResultMultipleFragment fragment;
    UserStatusReceiver(SearchResultMultipleFragment frag){
        fragment = frag;
    }
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Object extra = null;
        // Any missing piece, whether no intent, no User extra, no result unit, or a null or empty
        // user list, ends the handler without changes.
        if (intent == null)
            return;

        extra = intent.getSerializableExtra("user");
        if (extra == null || !(extra instanceof User))
            return;
        if(fragment.searchResultUnit == null)
            return;
        if(fragment.searchResultUnit.users == null)
            return;
        if(fragment.searchResultUnit.users.size() <= 0)
            return;
        User user = (User) extra;
        for (int i = 0; i < fragment.searchResultUnit.users.size(); i++)
        {
            User listedUser = fragment.searchResultUnit.users.get(i);
            // Matching is by exact slug equality, and entries or broadcasts without a slug never
            // match; a broadcast user with slug "ab" updates every listed "ab" entry, duplicates
            // included.
            if(listedUser == null || TextUtils.isEmpty(listedUser.slug)
                    || TextUtils.isEmpty(user.slug)
                    || !fragment.searchResultUnit.users.get(i).slug.equals(user.slug))
                continue;
            fragment.searchResultUnit.users.get(i).sns_status = user.sns_status;
            fragment.multiDataAdapter.notifyDataSetChanged();
        }
    }
}
