/*
 * Opens the image grid screen for the tapped album bucket. It passes the bucket's image list, its
 * name, and the activity's maximum and already-chosen image counts as intent extras.
 */
package com.image.album.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class BucketClickListener implements AdapterView.OnItemClickListener {

    final ImageBucketActivity activity;


    BucketClickListener(ImageBucketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ImageBucketGridActivity.class);
        // The cast requires the list's runtime type to implement Serializable; otherwise it
        // throws.
        intent.putExtra("imagelist",
            (Serializable) activity.bucketList.get(position).imageList);
        intent.putExtra("bucket name", activity.bucketList.get(position).bucketName);
        intent.putExtra("max image number", activity.maxImageNumber);
        intent.putExtra("choosed image number", activity.choosedImageNumber);
        activity.startActivity(intent);
    }
}
