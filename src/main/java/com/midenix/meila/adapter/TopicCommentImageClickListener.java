/*
 * Turns a tap on a topic comment's picture into opening the big-image viewer at the matching place
 * in the adapter's image list. It builds an ImageTask from the URL of the comment's first image,
 * so comment.imgs must hold at least one entry. It then looks that URL up in the list from
 * adapter.addImgTask() and hands the list, the adapter's topic and the found index to the
 * operating activity.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.TopicComment;

import java.util.List;

class TopicCommentImageClickListener implements View.OnClickListener {
    final TopicCommentAdapter adapter;
    final TopicComment comment;

    TopicCommentImageClickListener(TopicCommentAdapter adapter, final TopicComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // Only the first image is matched, by URL. The click index stops at the first equal URL,
        // so a duplicate URL earlier in the list wins.
        ImageTask imageTask = ImageTask.makeFromUrl(comment.imgs.get(0).img);
        // The list is fetched from the adapter on every tap, so the index is computed against its
        // contents at that moment.
        List<ImageTask> imgTaskList = adapter.addImgTask();
        
        // Example: if the comment's URL is the third entry, the loop breaks with clickIndex 2.
        // Entries that are null or have a null URL are skipped but still counted.
        int clickIndex = 0;
        for (ImageTask imgTask : imgTaskList) {
            if (imgTask != null && imgTask.url != null && imgTask.url.equals(imageTask.url)) {
                break;
            }
            // If nothing matches, clickIndex ends up equal to the list size.
            clickIndex++;
        }
        adapter.operateActivity.jumpToShowBigImgsActivity(imgTaskList, adapter.topic,
                clickIndex, false);
    }
}
