/*
 * Link handler for parsed text. Each clicked URL is wrapped in a WebViewActivity start intent,
 * built with the owner adapter's activity as context and a null third argument, then started from
 * that same activity.
 */
package com.midenix.meila.adapter;

import com.midenix.meila.util.LinkParser;
import com.midenix.meila.webView.WebViewActivity;

/**
 * Opens a clicked link from text in a WebViewActivity, started from the owner's activity.
 */
class TopicDetailUrlClickListener implements LinkParser.LinkClickListener
{
    final BaseTopicDetailAdapter owner;

    TopicDetailUrlClickListener(final BaseTopicDetailAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onUrlClicked(String url)
    {
        owner.activity.startActivity(WebViewActivity.getStartActIntent(owner.activity, url, null));
    }
}
