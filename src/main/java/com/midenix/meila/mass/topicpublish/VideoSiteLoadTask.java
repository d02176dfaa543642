/*
 * Fetches insertable video sites from ServerApi in doInBackground. onPostExecute then dismisses
 * the progress dialog, builds the option list and passes it to VideoPicker.showVideChoose. With a
 * failed or empty result, videoSites stays empty and the options hold only the fixed first entry.
 */
package com.midenix.meila.mass.topicpublish;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.VideoSite;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;

final class VideoSiteLoadTask extends AsyncTask
{

    final BaseActivityGroup activity;

    VideoSiteLoadTask(BaseActivityGroup activity)
    {
        this.activity = activity;
    }

    protected Object doInBackground(Object params[])
    {
        return fetchVideoSites(new Void[0]);
    }

    protected void onPostExecute(Object result)
    {
        showVideoChooser((ServerResult)result);
    }

    /**
     * Called only from doInBackground, so the server request runs off the UI thread.
     */
    protected ServerResult fetchVideoSites(Void params[])
    {
        return ServerApi.getVideoSiteForInsert();
    }

    protected void showVideoChooser(ServerResult result)
    {
        activity.dismissProgressDlg();
        ArrayList videoSites = new ArrayList();
        // Sites are used only when the result exists, ret is 0 and obj is set; otherwise
        // videoSites stays empty.
        if(result != null && result.ret == 0 && result.obj != null)
        {
            ArrayList objs = (ArrayList)result.obj;
            if(objs != null)
            {
                videoSites.clear();
                videoSites.addAll(objs);
            }
        }
        ArrayList videoSiteNames = new ArrayList();
        for(int i = 0; i < videoSites.size(); i++)
            videoSiteNames.add(((VideoSite)videoSites.get(i)).title);

        // first entry picks a local video, the rest map to the loaded sites
        String options[] = new String[videoSiteNames.size() + 1];
        // Names are shifted by one place. With two sites the array has length 3, and the names
        // fill indexes 1 and 2.
        for(int i = 0; i < videoSiteNames.size(); i++)
            options[i + 1] = (String)videoSiteNames.get(i);

        options[0] = "悦颜";
        // Activity.isDestroyed exists from API 17, so older versions show the dialog without
        // checking whether the activity has been destroyed.
        if(ToastUtil.getCurrentSDKVersion() >= 17)
        {
            if(!activity.isDestroyed())
            {
                VideoPicker.showVideChoose(activity, options, videoSites);
            }
        } else
        {
            VideoPicker.showVideChoose(activity, options, videoSites);
        }
    }
}
