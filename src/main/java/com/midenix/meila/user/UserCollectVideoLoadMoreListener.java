/*
 * Fetches the next page of collected videos when the list auto-loads at its end.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.AutoLoadListView;

class UserCollectVideoLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
    final UserCollectVideoActivity activity;

    UserCollectVideoLoadMoreListener(UserCollectVideoActivity userCollectvideoactivity)
    {
        activity = userCollectvideoactivity;
    }

    @Override
    public void onload()
    {
        // pageStart holds the count of loaded items, so 0 means nothing is loaded yet and no next
        // page is asked for.
        if(activity.pageStart > 0)
            activity.loadVideos();
    }
}
