package com.midenix.meila.mass.topicpublish;

import android.view.View;

import com.midenix.meila.R;

/**
 * Preview buttons: next goes on to writing the topic with the same data; back and "another one"
 * close the preview, so the crop screen beneath takes a new crop.
 */
class PreviewClickListener implements View.OnClickListener
{
    final ImagePreviewActivity activity;

    PreviewClickListener(ImagePreviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_left_false:
                // The same publish data goes on; the topic screen answers under request 1.
                activity.startActivityForResult(TopicPublishActivity.getStartActIntent(activity, activity.publishData), 1);
                break;
            case R.id.back_btn:
            case R.id.tv_left_true:
                // Only the preview closes; the crop screen beneath stays for a new crop.
                activity.finish();
                break;
        }
    }
}
