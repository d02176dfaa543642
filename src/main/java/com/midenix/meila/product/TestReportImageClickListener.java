/*
 * When a picture in a test report topic is clicked, builds one image task from each picture url of
 * the topic and opens the large-image viewer at the clicked picture.
 */
package com.midenix.meila.product;

import com.midenix.meila.adapter.TestReportAdapter;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.Topic;

import java.util.ArrayList;
import java.util.List;

class TestReportImageClickListener implements TestReportAdapter.OnPicClickListener
{
    final ProductTestReportActivity activity;
    final Topic topic;
    TestReportImageClickListener(ProductTestReportActivity activity,Topic topic){
        this.activity = activity;
        this.topic = topic;
    }

    @Override
    public void onClicked(int idx, int imageIndex) {
        // A topic with a null or empty picture list opens nothing. The tasks keep the topic's
        // picture order, so imageIndex points at the same picture.
        if (topic.imgs != null && topic.imgs.size() > 0) {
            int n = topic.imgs.size();
            List<ImageTask> tasks = new ArrayList<ImageTask>(n);
            for (int i = 0; i < n; i++) {
                ImageTask task = ImageTask.makeFromUrl(topic.imgs.get(i).img);
                tasks.add(task);
            }
            if (tasks.size() > 0) {
                activity.jumpToShowBigImgsActivity(tasks, imageIndex, false);
            }
        }
    }
}
