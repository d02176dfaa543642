/*
 * Receives the result of an image save from TopicPublisher. A saved path goes to the activity's
 * publish helper, which publishes it as the avatar image, and a failure message is shown as a
 * toast.
 */
package com.midenix.meila.mass.topicpublish;

import com.midenix.meila.mass.topicpublish.topicpublishfragment.TopicPublisher;
import com.midenix.meila.util.ToastUtil;

class AvatarSaveCallback
    implements TopicPublisher.SaveImageCallback
{
    final TopicpublishFragmentActivity activity;

    AvatarSaveCallback(TopicpublishFragmentActivity activity)
    {
        this.activity = activity;
    }

    public void saveOK(String path)
    {
        activity.publishHelper.publishAvatarImage(activity, path);
    }

    public void saveFailed(String msg)
    {
        ToastUtil.displayToast(activity.activity, msg);
    }
}
