/*
 * Fetches the user's auth list off the UI thread. Back on the UI thread it clears the activity's
 * loadingTags flag, stores the list in the shared OpenPlatformHelper and refreshes the share
 * icons.
 */
package com.midenix.meila.mass.topicpublish;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.AuthList;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.openplatform.OpenPlatformHelper;

/**
 * Reads which platforms the user has bound for sharing, so the share icons show their state.
 */
class LoadTagsTask extends AsyncTask<Void, Void, ServerResult>
{
    final TopicPublishActivity activity;

    LoadTagsTask(TopicPublishActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params)
    {
        return ServerApi.getAuthList();
    }

    @Override
    protected void onPostExecute(ServerResult result)
    {
        // The flag is cleared before the checks, so a failed answer still ends the loading state.
        activity.loadingTags = false;
        // Only ret 0 with an AuthList body replaces the stored list; otherwise the icons keep
        // their previous state.
        if (result != null && result.ret == 0 && result.obj instanceof AuthList)
        {
            OpenPlatformHelper.getHelper().authList = (AuthList) result.obj;
            activity.refreshShareIcons();
        }
    }
}
