/*
 * Forwards search bar events to WearSearchActivity. Cancelling goes back, and a submitted keyword
 * is stored on the activity before message 0 is sent to its searchHandler.
 */
package com.midenix.meila.mass.wearmass;

import android.text.TextUtils;

import com.midenix.meila.widget.related.SearchBar;

class WearSearchListener implements SearchBar.SearchBarCallback
{
    final WearSearchActivity activity;

    WearSearchListener(WearSearchActivity wearSearchActivity)
    {
        activity = wearSearchActivity;
    }

    @Override
    public void onCancel()
    {
        activity.back();
    }

    @Override
    public void onKeywordChanged(String keyword)
    {
    }

    @Override
    public void onSearch(String keyword)
    {
        // Empty or null keywords are ignored. Otherwise paging restarts at offset 0, so the new
        // search does not continue from the old result position.
        if(!TextUtils.isEmpty(keyword))
        {
            activity.keyword = keyword;
            activity.offset = 0;
            activity.searchHandler.sendEmptyMessage(0);
        }
    }
}
