/*
 * Feeds album buckets to a list view, one row each, showing the bucket name, its count in
 * parentheses and the first image as a thumbnail. Rows are recycled through a view holder.
 * Thumbnails load through ImageLoader, and BucketImageCallback applies only results that still
 * match the row.
 */
package com.image.album.view;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.album.ImageBucket;
import com.image.album.ImageLoader;
import com.midenix.meila.R;

import java.util.List;

public class BucketListAdapter extends BaseAdapter {
    final String logTag = getClass().getSimpleName();

    /**
     * Shared by all rows; matching is done per view through the thumbnail's tag.
     */
    ImageLoader.ImageLoadCallback imageLoadCallback = new BucketImageCallback(this);

    Activity activity;

    ImageLoader imageLoader;

    List<ImageBucket> bucketList;


    public BucketListAdapter(Activity activity, List<ImageBucket> bucketList) {
        this.activity = activity;
        this.bucketList = bucketList;
        imageLoader = new ImageLoader();
    }

    @Override
    public int getCount() {
        return (bucketList != null) ? bucketList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; rows read bucketList directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BucketViewHolder holder;
        if(convertView == null) {
            holder = new BucketViewHolder();
            convertView = View.inflate(activity, R.layout.item_bucket, null);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.image);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.countView = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        } else {
            holder = (BucketViewHolder) convertView.getTag();
        }
        ImageBucket bucket = bucketList.get(position);
        holder.nameView.setText(bucket.bucketName);
        // For a count of 12, the text reads (12).
        holder.countView.setText(("(" + bucket.count) + ")");
        // An empty or missing image list clears the thumbnail, so a recycled row does not show an
        // earlier bucket's cover.
        if ((bucket.imageList == null) || (bucket.imageList.size() <= 0)) {
            holder.thumbnail.setImageBitmap(null);
            Log.e(logTag, "no images in bucket " + bucket.bucketName);
        }
        else {
            String originPath = bucket.imageList.get(0).imagePath;
            String lowQualityPath = bucket.imageList.get(0).thumbnailPath;
            // The tag must be set before displayBmp, because BucketImageCallback compares the
            // loaded path with it. The thumbnail path is used as the tag even though the full-size
            // path is also passed.
            holder.thumbnail.setTag(lowQualityPath);
            imageLoader.displayBmp(holder.thumbnail, originPath, lowQualityPath, imageLoadCallback);
        }
        return convertView;
    }

    class BucketViewHolder {
        private ImageView thumbnail;

        private TextView nameView;

        private TextView countView;
    }

}
