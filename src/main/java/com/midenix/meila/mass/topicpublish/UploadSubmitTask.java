/*
 * Work is split across the three AsyncTask steps: onPreExecute reads the form on the UI thread,
 * doInBackground sends it, and onPostExecute returns the screen to stateIdle and sets the publish
 * dialog to state 1 on success or state 2 on failure.
 */
package com.midenix.meila.mass.topicpublish;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

import java.util.List;

/**
 * Posts the topic once its images are up: title, text, tags, the first image and the group it is
 * written in. The dialog shows how it went; a posted topic is broadcast to the group pages.
 */
class UploadSubmitTask extends AsyncTask<Void, Void, ServerResult>
{
    final TopicPublishActivity activity;
    final List<String> imgUrls;
    private String title;
    private String content;
    private String tags;

    UploadSubmitTask(TopicPublishActivity activity, List<String> imgUrls)
    {
        this.activity = activity;
        this.imgUrls = imgUrls;
    }

    @Override
    protected void onPreExecute()
    {
        // The title, text and tags are copied here, on the UI thread, because views should not be
        // read from the background step that uses them.
        title = activity.textOf(activity.titleEdit);
        content = activity.textOf(activity.contentEdit);
        tags = activity.getTagString();
    }

    @Override
    protected ServerResult doInBackground(Void... params)
    {
        // Only the first uploaded url goes with the topic; a null or empty list sends no image.
        String img = imgUrls == null || imgUrls.isEmpty() ? null : imgUrls.get(0);
        // With no group chosen the slug is null and the topic is sent without one.
        String massSlug = activity.massItem == null ? null : activity.massItem.slug;
        return ServerApi.publishTopic(title, content, tags, img, null, massSlug);
    }

    @Override
    protected void onPostExecute(ServerResult result)
    {
        // The screen is set idle first, whatever the result.
        activity.uploadState = activity.stateIdle;
        if (result != null && result.ret == 0)
        {
            // The bar is filled to its maximum before state 1 is shown.
            activity.publishDialog.updateProgress(activity.publishDialog.getMaxProgress());
            activity.publishDialog.setPublishState(1);
            activity.sendPublishBroadcast(result.obj instanceof MassVtalk ? (MassVtalk) result.obj : null);
        }
        else
        {
            activity.publishDialog.setPublishState(2);
            ToastUtil.displayToastCenter(activity, result == null || TextUtils.isEmpty(result.msg) ? "发布话题失败" : result.msg);
        }
    }
}
