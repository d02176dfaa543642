/*
 * Starts the chosen video source with request code 1014. Row 0 opens VideoChooseActivity, and any
 * later row opens ChooseWebVideoActivity with the url of the matching VideoSite.
 */
package com.midenix.meila.mass.topicpublish;

import android.app.Activity;
import android.content.DialogInterface;

import com.midenix.meila.bean.VideoSite;
import com.midenix.meila.home.video.VideoChooseActivity;
import com.midenix.meila.webView.ChooseWebVideoActivity;

import java.util.ArrayList;

final class VideoChoiceDialogListener
    implements DialogInterface.OnClickListener
{
    final Activity activity;
    final ArrayList videoSites;

    VideoChoiceDialogListener(Activity activity, ArrayList videoSites)
    {
        this.activity = activity;
        this.videoSites = videoSites;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // Row 0 has no VideoSite, so row n uses videoSites index n-1. For example, tapping row 2
        // opens the url at index 1.
        if(which == 0)
            activity.startActivityForResult(VideoChooseActivity.getStartActIntent(activity), 1014);
        else
            activity.startActivityForResult(ChooseWebVideoActivity.getStartActIntent(activity, ((VideoSite)videoSites.get(which - 1)).url), 1014);
    }
}
