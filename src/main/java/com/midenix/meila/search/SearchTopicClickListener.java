/*
 * Opens the topic detail screen for a topic tapped in the search results, started from the result
 * fragment's activity with the topic's slug.
 */
package com.midenix.meila.search;

import android.text.TextUtils;

import com.midenix.meila.adapter.HuatiListAdapter;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.home.vtalk.TopicDetailActivity;

class SearchTopicClickListener implements HuatiListAdapter.ItemClickListener{
    final SearchResultMultipleFragment fragment;
    SearchTopicClickListener(SearchResultMultipleFragment frag){
        fragment = frag;
    }
    @Override
    public void onItemClick(Topic t)
    {
        // A null topic or one without a slug is ignored.
        if (t != null && !TextUtils.isEmpty(t.slug))
            fragment.activity.startActivity(TopicDetailActivity.getStartActIntent(fragment.activity, t.slug));
    }
}
