/*
 * Adds a newly posted reply, delivered by broadcast, to the matching discussion in the fragment's
 * discussList, then refreshes the adapter. The intent carries the parent discussion slug under
 * "slug" and the reply under "data". The fragment's list and adapter are read and changed
 * directly.
 */
package com.midenix.meila.c2c.buyer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.bean.HuatiPinglunHuifu;

import java.util.ArrayList;

class BuyerDiscussReplyReceiver extends BroadcastReceiver
{
    final BuyerDiscussFragment fragment;

    BuyerDiscussReplyReceiver(BuyerDiscussFragment fragment)
    {
        super();
        this.fragment= fragment;
    }

    @Override
    public void onReceive( Context context, Intent intent )
    {
        if (intent != null)
        {
            String slug = intent.getStringExtra("slug");
            HuatiPinglunHuifu reply = (HuatiPinglunHuifu) intent.getSerializableExtra("data");

            if (reply != null)
            {
                // If the slug is missing, or the list is null or empty, the method returns without
                // any change.
                if (TextUtils.isEmpty(slug) || fragment.discussList == null || fragment.discussList.size() <= 0)
                {
                    return;
                }

                // The loop checks every entry and does not stop at the first match. Each
                // discussion whose slug equals the given one receives the reply and triggers its
                // own refresh.
                for (int i = 0; i < fragment.discussList.size(); i++)
                {
                    if (fragment.discussList.get(i).slug.equals(slug))
                    {
                        if (fragment.discussList.get(i) != null && fragment.discussList.get(i).replies != null)
                        {
                            fragment.discussList.get(i).replies.add(reply);
                        }
                        else
                        {
                            // A discussion with no replies list gets a new list attached first, so
                            // the reply becomes its first item.
                            ArrayList<HuatiPinglunHuifu> list = new ArrayList<HuatiPinglunHuifu>();
                            fragment.discussList.get(i).replies = list;

                            fragment.discussList.get(i).replies.add(reply);
                        }

                        // The adapter is notified once for each matching entry, after that entry's
                        // replies have been updated.
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
