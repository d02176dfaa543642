/*
 * Shows every image of one bucket as a grid cell with a thumbnail and a check icon. getView binds
 * a recycled cell to its item and starts the thumbnail load through ImageLoader, with
 * GridImageCallback applying the result. It also attaches a ChooseClickListener, which toggles the
 * item and reports it through ChooseListener.
 */
package com.image.album.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.image.album.ImageItem;
import com.image.album.ImageLoader;
import com.midenix.meila.R;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    final String logTag = getClass().getSimpleName();

    /**
     * Optional; while null, taps only toggle the item and its icon.
     */
    ChooseListener itemCallback = null;

    ImageLoader.ImageLoadCallback imageLoadCallback = new GridImageCallback(this);

    Activity activity;

    ImageLoader imageLoader;

    List<ImageItem> imageList;

    public void setItemCallback(ChooseListener callback) {
        this.itemCallback = callback;
    }

    public ImageGridAdapter(Activity activity, List<ImageItem> imageList) {
        this.activity = activity;
        this.imageList = imageList;
        imageLoader = new ImageLoader();
    }

    @Override
    public int getCount() {
        return (imageList != null) ? imageList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Always null; callers use imageList directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if (convertView == null) {
            holder = new GridViewHolder();
            convertView = View.inflate(activity, R.layout.item_bucket_item, null);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.image);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.isselected);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        ImageItem item = imageList.get(position);
        // Set before the load starts, because GridImageCallback only shows a bitmap whose path
        // equals this tag.
        holder.thumbnail.setTag(item.thumbnailPath);
        imageLoader.displayBmp(holder.thumbnail, item.imagePath, item.thumbnailPath, imageLoadCallback);
        // The icon is set on every bind, so a recycled cell never keeps the previous item's check
        // state.
        if (item.isSelected) {
            holder.selectedIcon.setImageResource(R.drawable.data_select);
        } else {
            holder.selectedIcon.setImageResource(R.drawable.data_select_not);
        }
        // The listener goes on the thumbnail, not the whole cell. A new one per bind holds this
        // item, holder and position.
        holder.thumbnail.setOnClickListener(new ChooseClickListener(this, item, holder, position));
        return convertView;
    }

    class GridViewHolder {
        private ImageView thumbnail;

        ImageView selectedIcon;
    }

    /**
     * posotion is the index in imageList; bChosen is the item's state after the toggle.
     */
    public static interface ChooseListener{
        void onChoose(int posotion, boolean bChosen);
    }
}
