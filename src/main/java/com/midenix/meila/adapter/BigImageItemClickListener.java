/*
 * Opens the full-screen image viewer when a grid image is tapped, starting at that image. It
 * rebuilds the owner's image task list and the viewer gets the owner's topic as well.
 */
package com.midenix.meila.adapter;

import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ImgItem;

import java.util.List;

class BigImageItemClickListener implements ImageGridAdapter.OnImageGridListener
{
    final BaseTopicDetailAdapter owner;
    final List images;

    BigImageItemClickListener(final BaseTopicDetailAdapter owner, final List images)
    {
        this.owner = owner;
        this.images = images;
    }

    /**
     * The add-photo tile triggers no action here.
     */
    @Override
    public void onAddPhotoClick()
    {
    }

    @Override
    public void onItemClick(int clickedPosition)
    {
        List<ImageTask> imgList = owner.addImgTask();
        int startPos = 0;
        if (images != null && images.size() > clickedPosition)
        {
            ImageTask task = ImageTask.makeFromUrl(((ImgItem) images.get(clickedPosition)).img);
            // The start index is the first entry whose url matches the tapped url. For urls a, b,
            // c with b tapped, it is 1. When nothing matches, it ends at the list size.
            for (ImageTask t : imgList)
            {
                if (t != null && t.url != null && t.url.equals(task.url))
                    break;
                ++startPos;
            }
        }
        owner.activity.jumpToShowBigImgsActivity(imgList, owner.topic, startPos, false);
    }
}
