package com.midenix.meila.mass.topicpublish;

import android.content.DialogInterface;

/**
 * "Yes" to ending the input: the edited images are deleted and the screen closes.
 */
class QuitConfirmListener implements DialogInterface.OnClickListener
{
    final TopicPublishActivity activity;

    QuitConfirmListener(TopicPublishActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Deleting comes before back, while the screen still holds the images.
        activity.deleteImages();
        activity.back();
    }
}
