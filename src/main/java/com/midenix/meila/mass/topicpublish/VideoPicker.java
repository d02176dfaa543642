/*
 * Entry point for picking a video. goPickVideo shows a progress dialog and starts
 * VideoSiteLoadTask to fetch the sites. showVideChoose then presents the names in a titled list
 * dialog whose clicks go to VideoChoiceDialogListener.
 */
package com.midenix.meila.mass.topicpublish;

import android.app.Activity;

import com.midenix.meila.bean.VideoSite;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.dialog.ListAlertDialog;

import java.util.ArrayList;

public class VideoPicker
{

    public VideoPicker()
    {
    }

    public static void goPickVideo(BaseActivityGroup activity)
    {
        activity.showProgressDlg();
        (new VideoSiteLoadTask(activity)).execute(new Void[0]);
    }

    public static void showVideChoose(Activity activity, String options[], ArrayList<VideoSite> videoSites)
    {
        // A null activity shows nothing.
        if(activity != null)
        {
            ListAlertDialog dialog = new ListAlertDialog(activity);
            dialog.setTitle("请选择视频来源");
            dialog.setItems(options, new VideoChoiceDialogListener(activity, videoSites));
            dialog.show();
        }
    }
}
