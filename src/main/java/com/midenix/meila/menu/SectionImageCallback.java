/*
 * Completion counter for section image preloads. Every callback, whether or not a bitmap arrived,
 * bumps the service's retryCount and stops the service once the count reaches total.
 */
package com.midenix.meila.menu;

import android.graphics.Bitmap;
import android.view.View;

import com.midenix.meila.image.BitmapCoder.ImageCallback;

class SectionImageCallback implements ImageCallback {

    final PrepareVbookTask task;
    final int total;

    SectionImageCallback(PrepareVbookTask task, int total)
    {
        this.task = task;
        this.total = total;
    }

    @Override
    public void imageLoad(View v, Bitmap bm, String url) {
        task.service.retryCount++;
        // With total 3, the third callback stops the service; >= also covers a counter that is
        // already past total.
        if(task.service.retryCount >= total)
        {
            task.service.stopSelf();
        }
    }

}
