package com.midenix.meila.mass.topicpublish;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.TopicPublishTitleInfo;
import com.midenix.meila.mass.topicpublish.topicpublishfragment.TopicPublisher;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.util.ToastUtil;

import java.util.List;

/**
 * Posts a group page's topic once its images are up: title, text, tags, the first image and the
 * group. A posted topic is broadcast to the group pages and the page closes; a failure is told
 * and the page stays for another try.
 */
class TopicPostTask extends AsyncTask<Void, Void, ServerResult>
{
    final BaseFragmentActivityGroup activity;
    private final String title;
    private final String content;
    private final String tags;
    private final String imgUrl;
    private final String massSlug;

    /**
     * A null info or mass gives null fields. Of the images only the first url is sent, and none
     * when the list is null or empty.
     */
    TopicPostTask(BaseFragmentActivityGroup activity, TopicPublishTitleInfo info, List<String> tagTitles, List<String> imgUrls, MassItem mass)
    {
        this.activity = activity;
        this.title = info == null ? null : info.title;
        this.content = info == null ? null : info.content;
        this.tags = new TopicPublisher().getTagString(tagTitles);
        this.imgUrl = imgUrls == null || imgUrls.isEmpty() ? null : imgUrls.get(0);
        this.massSlug = mass == null ? null : mass.slug;
    }

    /** Lets the page take its next publish again. */
    void onFinished()
    {
    }

    /** Runs off the UI thread; a page whose topic carries more than this overrides it. */
    ServerResult post(String title, String content, String tags, String imgUrl, String massSlug)
    {
        // This is the only step that runs off the UI thread; overrides must not touch views.
        return ServerApi.publishTopic(title, content, tags, imgUrl, null, massSlug);
    }

    @Override
    protected ServerResult doInBackground(Void... params)
    {
        return post(title, content, tags, imgUrl, massSlug);
    }

    @Override
    protected void onPostExecute(ServerResult result)
    {
        // The dialog closes and onFinished runs before either branch, so the page can publish
        // again even after a failure.
        activity.dismissProgressDlg();
        onFinished();
        // Only ret 0 is success; a null result goes to the failure branch.
        if (result != null && result.ret == 0)
        {
            ToastUtil.displayToastWithImg(activity, "发布成功");
            // The new topic goes with the broadcast only when the server returned a MassVtalk.
            Intent intent = new Intent("NailPublishActivity.ACTION_PUBLISH_NEW_TOPIC_OK");
            if (result.obj instanceof MassVtalk)
            {
                intent.putExtra("show item", (MassVtalk) result.obj);
            }
            activity.sendBroadcast(intent);
            // The page closes only on success. On failure it stays with its input for another try.
            activity.back();
        }
        else
        {
            ToastUtil.displayToastCenter(activity, result == null || TextUtils.isEmpty(result.msg) ? "发布话题失败" : result.msg);
        }
    }
}
