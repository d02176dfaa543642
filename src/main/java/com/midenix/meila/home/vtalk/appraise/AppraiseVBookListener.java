/*
 * Handles VbookListAdapter item callbacks for AppraiseActivity. A title click starts
 * VBookDetailActivity with the slug and title. A cover click starts WebViewActivity when the item
 * has a URL, and the book detail screen otherwise.
 */
package com.midenix.meila.home.vtalk.appraise;

import android.text.TextUtils;

import com.midenix.meila.adapter.VbookListAdapter;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.home.vbook.VBookDetailActivity;
import com.midenix.meila.webView.WebViewActivity;

class AppraiseVBookListener implements VbookListAdapter.ItemCallback
{
    final AppraiseActivity activity;

    AppraiseVBookListener(AppraiseActivity activity)
    {

        this.activity = activity;
    }

    @Override
    public void onCategoryClick(String cate_slug, String cate_title)
    {

    }

    @Override
    public void onTitleClick(String slug, String title)
    {
        activity.currentActivity.startActivity(VBookDetailActivity.getStartActIntent(activity.currentActivity,
                slug, title, null));
    }

    @Override
    public void onVbookCoverClick(VBookListItem vi)
    {
        if (vi != null)
        {
            if (!TextUtils.isEmpty(vi.url))
            {
                activity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, vi.url, vi.title));
            }
            else
            {
                activity.currentActivity.startActivity(VBookDetailActivity.getStartActIntent(activity.currentActivity,
                        vi.slug, vi.title, null));
            }
        }
    }
}
