/*
 * Opens the gallery for one tapped image, either positioned within the full topic-and-comment
 * image list or as a single-image list.
 */
package com.midenix.meila.home.vtalk.topicheader;

import android.view.View;

import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ImgItem;

import java.util.ArrayList;
import java.util.List;

class ImageClickListener implements View.OnClickListener {
    final BaseTopicView owner;
    final ImgItem item;
    final boolean useCommentList;
    ImageClickListener(BaseTopicView owner, ImgItem item, boolean useCommentList) {
        this.owner = owner;
        this.item = item;
        this.useCommentList = useCommentList;
    }

    @Override
    public void onClick(View v) {
        ImageTask selectedItem = ImageTask.makeFromUrl(item.img);
        int selected_pos = 0;
        List<ImageTask> imgList = null;
        // Example: if the topic has one image and the first comment has two, tapping that
        // comment's second image yields index 2. With no URL match the index equals the list size.
        if (useCommentList) {
            imgList = owner.addImgTask();
            for (ImageTask t : imgList) {
                if (t != null && t.url != null && t.url.equals(selectedItem.url))
                    break;
                selected_pos++;
            }
        } else {
            // A single-image list, so position 0 is correct.
            imgList = new ArrayList<ImageTask>();
            imgList.add(selectedItem);
        }

        owner.jumpToShowBigImgsActivity(imgList, selected_pos, false);
    }
}
