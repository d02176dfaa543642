package com.midenix.meila.mass.topicpublish;

import com.midenix.meila.bean.TopicPublishTitleInfo;
import com.midenix.meila.widget.MyPublishDialog;

/**
 * The publish dialog's button: after a failure it publishes the same topic again, after a success
 * "publish more" closes this topic's screen, and while uploading it cancels the round, so the
 * uploads still running post nothing.
 */
class PublishOperateListener implements MyPublishDialog.OnPublishActionListener
{
    final TopicPublishActivity activity;
    final TopicPublishTitleInfo title;

    PublishOperateListener(TopicPublishActivity activity, TopicPublishTitleInfo title)
    {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onRedoPublishCommodity()
    {
        // The dialog is dismissed first, then the same title info is published again.
        activity.publishDialog.dismiss();
        activity.publish(title);
    }

    @Override
    public void onPublishCommodityMore()
    {
        // Images are deleted before the screen closes.
        activity.deleteImages();
        activity.back();
    }

    @Override
    public void onCancle()
    {
        // Resetting the state is the whole cancel; uploads already running are not stopped here.
        activity.uploadState = activity.stateIdle;
    }
}
