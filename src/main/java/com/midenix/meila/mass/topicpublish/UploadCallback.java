package com.midenix.meila.mass.topicpublish;

import com.midenix.meila.api.ImageUploadApi;
import com.midenix.meila.api.UploadManager;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ServerResult;

/**
 * An image of the topic screen, or of the common group's publish page, uploaded: the screen posts
 * the topic once every image is up. On the topic screen a failure also shows in its dialog.
 */
class UploadCallback extends TopicImageUploadCallback implements ImageUploadApi.onUploadListenser
{
    /**
     * Exactly one of topicActivity and fragment is set, and onUploaded and onUploadFailed go by
     * which one it is.
     */
    final TopicPublishActivity topicActivity;
    final CommonPublishFragment fragment;

    UploadCallback(TopicPublishActivity activity, ImageTask task, String path)
    {
        super(activity, task);
        this.topicActivity = activity;
        this.fragment = null;
    }

    UploadCallback(CommonPublishFragment fragment, ImageTask task, String path)
    {
        super(fragment.activity, task);
        this.topicActivity = null;
        this.fragment = fragment;
    }

    @Override
    void onUploaded()
    {
        if (topicActivity != null)
        {
            topicActivity.submitImages();
        }
        else
        {
            fragment.submitPost();
        }
    }

    @Override
    void onUploadFailed()
    {
        // Only the topic screen has a dialog. State 2 is the same state the dialog gets when the
        // post itself fails.
        if (topicActivity != null && topicActivity.publishDialog != null)
        {
            topicActivity.publishDialog.setPublishState(2);
        }
    }

    @Override
    public void onSuccess(ServerResult result, UploadManager.Upparam param)
    {
        // The uploaded url comes in result.obj; any obj that is not a String throws here.
        OnOK((String) result.obj);
    }

    @Override
    public void onFail(String reason, UploadManager.Upparam param)
    {
        // The reason becomes the message, so the failure toast shows it, or the generic text when
        // it is empty.
        ServerResult result = new ServerResult();
        result.msg = reason;
        OnFailed(result);
    }
}
