/*
 * Shows a single row for one tag's info item: its intro text, an icon and, when the item has a
 * jump label, a right arrow and a tap that opens the jump target. The row exists only once setData
 * has supplied an item, and header and footer are turned off. getMinQualityImg picks the icon URL
 * from the item's image set, and the BitmapManager loads it.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midenix.meila.R;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.TagInfoItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.widget.CustomTextView;

public class TagInfoAdapter extends MeilaBaseAdapter
{
    private final String tag = "TagInfoAdapter";
    TagInfoItem data;

    Activity activity;

    private BitmapManager imageLoader;

    /**
     * Falls back to its own BitmapManager when none is passed, so imageLoader is never null in
     * getView.
     */
    public TagInfoAdapter(Activity activity, BitmapManager imageloader)
    {
        this.activity = activity;
        this.imageLoader = imageloader;
        if (this.imageLoader == null)
            this.imageLoader = new BitmapManager();
    }

    public void setData(TagInfoItem data)
    {
        this.data = data;
    }

    @Override
    public boolean isNeedHeader()
    {
        return false;
    }

    @Override
    public boolean isNeedFooter()
    {
        return false;
    }

    @Override
    public View getHeaderView(View convertView)
    {
        return null;
    }

    @Override
    public View getFooterView(View convertView)
    {
        return null;
    }

    @Override
    public int getCount()
    {
        // At most one row: 0 without data, otherwise 1.
        return data == null ? 0 : 1;
    }

    @Override
    public TagInfoItem getItem(int position)
    {
        // Ignores position because the adapter holds a single item.
        return data;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TagInfoViewHolder holder = null;
        if (convertView != null && convertView.getId() == R.id.item_tag_info_item_view)
        {
            holder = (TagInfoViewHolder) convertView.getTag();
        }
        else
        {
            holder = new TagInfoViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_tag_info_item_view, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_tag_info);
            holder.text = (CustomTextView) convertView.findViewById(R.id.tv_tag_info);
            // The ellipsis text is set only once, when the view is first inflated.
            holder.text.setEllipsis("");
            holder.arrow = (ImageView) convertView.findViewById(R.id.iv_right);
            convertView.setTag(holder);
        }

        TagInfoItem item = getItem(position);

        if (item != null)
        {
            if (!TextUtils.isEmpty(item.intro))
                holder.text.setCustomText(item.intro);
            else
                holder.text.setCustomText("");
            if (item.img != null)
            {
            	String url = getMinQualityImg(item.img);
                imageLoader.loadBitmap(holder.icon, url, null, null);
            }
            else
            {
                // Clears the icon so a recycled row does not keep an earlier image.
                holder.icon.setImageBitmap(null);
            }
            if (!TextUtils.isEmpty(item.jump_label))
            {
                convertView.setOnClickListener(new TagInfoClickListener(this, item));
                holder.arrow.setVisibility(View.VISIBLE);
            }
            else
            {
                // Both the arrow and the click listener are reset because the row may be recycled
                // from one that had a jump.
                holder.arrow.setVisibility(View.GONE);
                convertView.setOnClickListener(null);
            }
        }

        return convertView;
    }
    
    /**
     * Picks the first non-empty URL in the order img4, img3, img2, img: if img4 is empty and img3
     * is set, img3 wins. Returns null when all four are empty.
     */
    public String getMinQualityImg(ImgItem img)
    {
    	String url = null;
    	if (! TextUtils.isEmpty(img.img4))
    		url = img.img4;
    	else if (! TextUtils.isEmpty(img.img3))
    		url = img.img3;
    	else if (! TextUtils.isEmpty(img.img2))
    		url = img.img2;
    	else if (! TextUtils.isEmpty(img.img))
    		url = img.img;
    	return url;
    }

    class TagInfoViewHolder
    {
        ImageView icon;
        CustomTextView text;
        ImageView arrow;
    }
}
