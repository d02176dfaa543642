package com.midenix.meila.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.midenix.meila.bean.ShowPhoto;
import com.midenix.meila.menu.BaseActivityGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of show photos for a horizontal list, each one's picture in an image view. Its screen
 * hands it no photos yet, so the row stays empty.
 */
public class HorizontalPhotoAdapter extends BaseAdapter {
    private BaseActivityGroup activity;
    private List<ShowPhoto> photos = new ArrayList<ShowPhoto>();

    public HorizontalPhotoAdapter(BaseActivityGroup activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public ShowPhoto getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is an ImageView. Anything else is replaced by a
        // new one.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
        // Cleared first, so a recycled view shows no earlier photo while the new one loads.
        image.setImageBitmap(null);
        activity.activityHelper.loadBitmap(image, getItem(position).img, activity.eventListener, null);
        return image;
    }
}
