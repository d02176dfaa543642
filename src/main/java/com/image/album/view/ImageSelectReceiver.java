/*
 * Whenever it receives a broadcast, it sets the received intent unchanged as the host activity's
 * OK result and then closes the bucket screen.
 */
package com.image.album.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.image.album.ImageItem;

import java.util.List;

class ImageSelectReceiver extends BroadcastReceiver {

    final ImageBucketActivity activity;


    ImageSelectReceiver(ImageBucketActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        List<ImageItem> choosedImages = (List<ImageItem>) intent
            .getSerializableExtra("choosed image list");
        // The whole intent becomes the result, so all of its extras, including the chosen image
        // list, reach the host.
        activity.hostActivity.setResult(Activity.RESULT_OK, intent);
        activity.back();
    }
}
