/*
 * When a banner image is tapped, turns each ware image into an ImageTask captioned with the ware
 * summary. It then opens the big-image viewer at the tapped index. Nothing happens when the ware
 * or its image list is missing or empty.
 */
package com.midenix.meila.c2c.buyer;

import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.widget.WareDetailBannerPager;

import java.util.ArrayList;
import java.util.List;

class WareDetailImageClickListener implements WareDetailBannerPager.DetailBannerClickListener
{
    final WareDetailActivity activity;

    WareDetailImageClickListener(WareDetailActivity activity)
    {
        this.activity= activity;
    }

    @Override
    public void onClick( int index )
    {
        if (activity.ware!=null && activity.ware.imgs!=null && activity.ware.imgs.size() > 0)
        {
            List<ImageTask> imgs = new ArrayList<ImageTask>();
            for (ImgItem e : activity.ware.imgs)
                imgs.add(ImageTask.makeFromUrl(e.img, activity.ware.summary));
            // The index is passed through unchanged. It lines up with imgs because imgs keeps the
            // order of ware.imgs.
            activity.jumpToShowBigImgsActivity(imgs, index, false);
        }
    }
}
