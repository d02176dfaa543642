/*
 * Opens a single image in the big-image viewer when tapped. The stored URL becomes the only
 * ImageTask in a new list, which the adapter's activity shows from index 0.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens one image in the big image viewer.
 */
class HuatiPinglunImageClickListener implements View.OnClickListener {
    private HuatiPinglunAdapter adapter;
    private String imgUrl ;
    HuatiPinglunImageClickListener(HuatiPinglunAdapter adapter, String imgUrl) {
        this.adapter = adapter;
        this.imgUrl = imgUrl;
    }

    @Override
    public void onClick(View view) {
        // An empty URL does nothing.
        if (StringUtils.isNotEmpty(imgUrl)) {
            // A fresh list is built on each tap, so nothing carries over from earlier taps.
            List<ImageTask> curSlugImgTasks = new ArrayList<ImageTask>();
            curSlugImgTasks.add(ImageTask.makeFromUrl(imgUrl));
            // A single-item list, starting at index 0.
            adapter.activity.jumpToShowBigImgsActivity(curSlugImgTasks, null, 0,false);
        }
    }
}
