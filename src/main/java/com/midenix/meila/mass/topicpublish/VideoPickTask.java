/*
 * The request runs off the UI thread; the chooser's labels are then built so that slot 0 holds the
 * fixed first entry and slot i + 1 holds the title of site i, the same index the site has in
 * sites.
 */
package com.midenix.meila.mass.topicpublish;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.VideoSite;
import com.midenix.meila.menu.BaseFragmentActivityGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * VideoSiteLoadTask for the fragment screens: loads the video sites, then offers the local videos
 * first and the sites after them.
 */
class VideoPickTask extends AsyncTask<Void, Void, ServerResult>
{
    final BaseFragmentActivityGroup activity;

    VideoPickTask(BaseFragmentActivityGroup activity)
    {
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params)
    {
        return ServerApi.getVideoSiteForInsert();
    }

    @Override
    protected void onPostExecute(ServerResult result)
    {
        activity.dismissProgressDlg();
        ArrayList<VideoSite> sites = new ArrayList<VideoSite>();
        // A null, refused or non-list result leaves sites empty, so the chooser still opens with
        // just the first entry.
        if (result != null && result.ret == 0 && result.obj instanceof List)
        {
            sites.addAll((List<VideoSite>) result.obj);
        }
        String[] options = new String[sites.size() + 1];
        options[0] = "悦颜";
        for (int i = 0; i < sites.size(); i++)
        {
            options[i + 1] = sites.get(i).title;
        }
        // The chooser is skipped if the activity was destroyed while the request ran.
        if (!activity.isDestroyed())
        {
            VideoPicker.showVideChoose(activity, options, sites);
        }
    }
}
