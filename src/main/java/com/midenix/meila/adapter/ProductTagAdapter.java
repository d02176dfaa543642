/*
 * Adapts a list of ProductTagItem objects to image-only cells from item_mbuy_classify_tag, loading
 * each tag's image URL through the supplied BitmapManager. The adapter keeps its own ArrayList and
 * copies incoming tags into it, so later changes to the caller's list do not show up here. The
 * header and footer hooks of MeilaBaseAdapter report that neither is used.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midenix.meila.R;
import com.midenix.meila.bean.ProductTagItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.widget.load.LoadingImageView;

import java.util.ArrayList;

public class ProductTagAdapter extends MeilaBaseAdapter
{
    private Activity activity;
    private ArrayList<ProductTagItem> tags;
    private LayoutInflater inflater;
    private BitmapManager imageLoader;

    public ProductTagAdapter(Activity activity, BitmapManager imageLoader)
    {
        this.activity = activity;
        this.tags = new ArrayList<>();
        this.inflater = LayoutInflater.from(activity);
        this.imageLoader = imageLoader;
    }

    public ProductTagAdapter(Activity activity, BitmapManager imageLoader, ArrayList<ProductTagItem> tags)
    {
        // Starts from the empty list made by the other constructor; a null tags argument leaves
        // that list empty.
        this(activity, imageLoader);
        if (tags != null)
            this.tags.addAll(tags);
    }

    public void setData(ArrayList<ProductTagItem> tags)
    {
        // Replaces the contents in place, and a null argument empties the list. Observers are not
        // notified here.
        this.tags.clear();
        if (tags != null)
            this.tags.addAll(tags);
    }

    public int getCount()
    {
        return this.tags == null ? 0 : this.tags.size();
    }

    public Object getItem(int position)
    {
        return this.tags.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ProductTagViewHolder holder;
        if (convertView == null)
        {
            holder = new ProductTagViewHolder();
            convertView = this.inflater.inflate(R.layout.item_mbuy_classify_tag, null);
            holder.imageView = (LoadingImageView)convertView.findViewById(R.id.iv_header);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ProductTagViewHolder)convertView.getTag();
        }

        if (this.tags == null)
        {
            convertView = null;
            return convertView;
        }

        ProductTagItem productTagItem = this.tags.get(position);
        // When the item, its img, or the URL is missing, the bitmap is cleared so that a recycled
        // cell does not show the previous tag's image. The null callback leaves completion to the
        // loader.
        if ((productTagItem != null) && (productTagItem.img != null) && (!TextUtils.isEmpty(productTagItem.img.img)))
            this.imageLoader.loadBitmap(holder.imageView, productTagItem.img.img, null, null);
        else
            holder.imageView.setImageBitmap(null);
        return convertView;
    }

    /**
     * Both flags return false and both view getters return null, so no header or footer is added.
     */
    public boolean isNeedHeader()
    {
        return false;
    }

    public boolean isNeedFooter()
    {
        return false;
    }

    public View getHeaderView(View view)
    {
        return null;
    }

    public View getFooterView(View view)
    {
        return null;
    }

  class ProductTagViewHolder
    {
         LoadingImageView imageView;

        ProductTagViewHolder()
        {
        }
    }
}
