/*
 * Opens the image viewer for a tapped image. With fromTopic set, the viewer gets every image of
 * the owner's topic plus the topic, starting at the entry whose url matches the tapped one.
 * Otherwise it gets a one-item list holding only the tapped image and no topic, starting at 0.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.menu.BaseActivityGroup;

import java.util.ArrayList;
import java.util.List;

class ImageItemClickListener implements View.OnClickListener
{
    final BaseTopicDetailAdapter owner;
    final ImgItem item;
    final boolean fromTopic;
    final BaseActivityGroup activity;

    ImageItemClickListener(final BaseTopicDetailAdapter owner, final ImgItem item, final boolean fromTopic, final BaseActivityGroup activity)
    {
        this.owner = owner;
        this.item = item;
        this.fromTopic = fromTopic;
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        ImageTask task = ImageTask.makeFromUrl(item.img);
        List<ImageTask> imgList = new ArrayList<ImageTask>();
        int startPos = 0;
        if (fromTopic)
        {
            imgList = owner.addImgTask();
            // For topic urls a, b, c with c tapped, startPos is 2. If nothing matches, startPos
            // becomes the list size.
            for (ImageTask t : imgList)
            {
                if (t != null && t.url != null && t.url.equals(task.url))
                    break;
                ++startPos;
            }
        }
        else
            imgList.add(task);
        if (fromTopic)
            activity.jumpToShowBigImgsActivity(imgList, owner.topic, startPos, false);
        else
            activity.jumpToShowBigImgsActivity(imgList, null, startPos, false);
    }
}
