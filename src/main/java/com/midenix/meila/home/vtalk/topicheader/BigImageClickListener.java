/*
 * Opens the full-screen gallery at the topic's first image when the plain header's image is
 * tapped.
 */
package com.midenix.meila.home.vtalk.topicheader;

import android.view.View;

import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.Topic;

import java.util.List;

class BigImageClickListener implements View.OnClickListener {
    final PlainTopicView owner;
    final Topic topic;
    BigImageClickListener(PlainTopicView owner, Topic topic) {
        this.owner = owner;
        this.topic = topic;
    }
    @Override
    public void onClick(View v) {
        // topic.imgs must be non-empty; PlainTopicView attaches this listener only in that case.
        ImageTask selectedItem = ImageTask.makeFromUrl(topic.imgs.get(0).img);
        int selected_pos = 0;

        List<ImageTask> imgList = owner.addImgTask();
        // The position is the index of the first entry with the same URL; if none matches,
        // selected_pos ends up equal to the list size.
        for (ImageTask t : imgList) {
            if (t != null && t.url != null && t.url.equals(selectedItem.url))
                break;
            selected_pos++;
        }
        owner.activity.jumpToShowBigImgsActivity(imgList, owner.topic, selected_pos, false);
    }
}
