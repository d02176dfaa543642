package com.midenix.meila.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.bean.User;

/**
 * Copies sns_status from the broadcast user onto every listed user with the same slug, then
 * refreshes the adapter.
 */
class UserStatusReceiver extends BroadcastReceiver
{
    final SearchResultMultipleFragment fragment;
    UserStatusReceiver(SearchResultMultipleFragment frag){
        fragment = frag;
    }
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Object o = null;
        if (intent == null)
            return;

        o = intent.getSerializableExtra("user");
        // Ignores broadcasts whose "user" extra is missing or is not a User.
        if (o == null || !(o instanceof User))
            return;
        if(fragment.searchResultUnit == null)
            return;
        if(fragment.searchResultUnit.users == null)
            return;
        if(fragment.searchResultUnit.users.size() <= 0)
            return;
        User u = (User) o;
        for (int i = 0; i < fragment.searchResultUnit.users.size(); i++)
        {
            User uTemp = fragment.searchResultUnit.users.get(i);
            // Entries with no slug never match, and nothing matches if the broadcast user has no
            // slug.
            if(uTemp == null || TextUtils.isEmpty(uTemp.slug)
                    || TextUtils.isEmpty(u.slug)
                    || !fragment.searchResultUnit.users.get(i).slug.equals(u.slug))
                continue;
            fragment.searchResultUnit.users.get(i).sns_status = u.sns_status;
            fragment.multiDataAdapter.notifyDataSetChanged();
        }
    }
}
