/*
 * Routes taps on the topic screen by view id. The left icon and the right text both take the
 * activity's give-up path. The share button gathers the title, the content and the images into one
 * TopicPublishTitleInfo and publishes it. The cover opens a preview of the publish data, and the
 * tag row opens the tag picker with the tags already chosen.
 */
package com.midenix.meila.mass.topicpublish;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.TopicPublishTitleInfo;

/**
 * Clicks of the topic screen: publish, give up, the cover (a bigger look at the image) and the
 * tags.
 */
class ClickListener implements View.OnClickListener
{
    final TopicPublishActivity activity;

    ClickListener(TopicPublishActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_left:
            case R.id.tv_right:
                activity.doOnclickLeftBtn();
                break;
            case R.id.share_tv_right:
                TopicPublishTitleInfo info = new TopicPublishTitleInfo();
                info.title = activity.textOf(activity.titleEdit);
                info.content = activity.textOf(activity.contentEdit);
                // This is the activity's own imageTasks list, not a copy, so the info sees any
                // later change to it.
                info.imgs = activity.imageTasks;
                activity.publish(info);
                break;
            case R.id.iv_cover:
                // Without publish data there is nothing to preview, so the tap does nothing.
                if (activity.publishData != null)
                {
                    activity.startActivityForResult(ImagePreviewActivity.getStartActIntent(activity, activity.publishData), 10001);
                }
                break;
            case R.id.ll_tag:
                activity.startActivityForResult(SelectTagActivity.getStartActIntent(activity, activity.tagResults), 2001);
                break;
        }
    }
}
