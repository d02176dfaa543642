/*
 * Binds a list of MassItem objects to rows of the item_mass_sort_item layout for a ListView. Each
 * row gets a background chosen by its place in the list, an icon loaded through BitmapManager,
 * title and subtitle text, and an add button. The add button is hidden for admin items and
 * otherwise shows a follow or unfollow drawable. Taps on the icon and on the add button go to
 * separate listener classes, which read the package-private handler field and post messages 24 and
 * 17 to it.
 */
package com.midenix.meila.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MassItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;

import java.util.List;

public class MassItemListAdapter extends BaseAdapter
{
    final String tag = getClass().getSimpleName();

    private Context context;
    private BitmapManager imageLoader;
    private List<MassItem> dataList;
    /**
     * Package-private so the click listeners in this package can post to it; it is assigned once,
     * in the constructor.
     */
    Handler handler;

    public MassItemListAdapter(Context context, Handler handler)
    {
        this.context = context;
        this.imageLoader = new BitmapManager(context);
        this.handler = handler;
    }

    public void setDataList(List<MassItem> dataList)
    {
        // Stores the list reference as given and does not notify observers, so callers must call
        // notifyDataSetChanged themselves.
        this.dataList = dataList;
    }

    /**
     * All rows share this one callback instance, which is why it checks the view's tag instead of
     * holding a reference to a row.
     */
    public BitmapCoder.ImageCallback imageLoadCallback = new MassItemImageCallback(this);

    @Override
    public int getCount()
    {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the boxed position, not the MassItem at that position.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        MassItemViewHolder holder;
        if (convertView == null)
        {
            holder = new MassItemViewHolder();
            convertView = View.inflate(context, R.layout.item_mass_sort_item, null);
            holder.bgView = convertView.findViewById(R.id.v_item_bg);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_item_mass_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_item_mass_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_item_mass_subtitle);
            holder.addView = (ImageView) convertView.findViewById(R.id.iv_item_mass_add);
            holder.dividerView = convertView.findViewById(R.id.v_divide_line);
            convertView.setTag(holder);
        }
        else
        {
            holder = (MassItemViewHolder) convertView.getTag();
        }

        // getView is only asked for positions below getCount, so dataList is non-null here. A null
        // element is allowed: the text and image are then left as they were on the recycled row.
        final MassItem item = dataList.get(position);
        int count = getCount();
        // Example with a count of 3: position 0 gets the top background with a divider, 1 the
        // middle background with a divider, and 2 the bottom background without one. A single row
        // gets the single background and no divider.
        if (count == 1)
        {
            holder.bgView.setBackgroundResource(R.drawable.bg_list_single);
            holder.dividerView.setVisibility(View.GONE);
        }
        else if (position == 0)
        {
            holder.bgView.setBackgroundResource(R.drawable.bg_list_top);
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        else if (position == count - 1)
        {
            holder.bgView.setBackgroundResource(R.drawable.bg_list_bottom);
            holder.dividerView.setVisibility(View.GONE);
        }
        else
        {
            holder.bgView.setBackgroundResource(R.drawable.bg_list_mid);
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        if (item != null)
        {
            imageLoader.loadBitmap(holder.iconView, item.img, imageLoadCallback, null);
            holder.titleView.setText(item.title);
            holder.subtitleView.setText(item.subtitle);
            // Visibility is reset in both branches because rows are recycled; otherwise a row last
            // used for an admin item would keep its add button hidden.
            if (item.is_admin)
            {
                if (holder.addView.getVisibility() == View.VISIBLE)
                {
                    holder.addView.setVisibility(View.GONE);
                }
            }
            else
            {
                if (holder.addView.getVisibility() == View.GONE)
                {
                    holder.addView.setVisibility(View.VISIBLE);
                }
                if (item.is_follow)
                {
                    holder.addView.setBackgroundResource(R.drawable.ic_mass_add_cancel);
                }
                else
                {
                    holder.addView.setBackgroundResource(R.drawable.ic_mass_add);
                }
            }
        }

        // New listeners are created on every bind so that they capture this position's item, even
        // when that item is null.
        holder.iconView.setOnClickListener(new MassIconClickListener(this, item));

        holder.addView.setOnClickListener(new MassAddClickListener(this, item));

        return convertView;
    }

    class MassItemViewHolder
    {

        public View bgView;

        public ImageView iconView;

        public TextView titleView;

        public TextView subtitleView;

        public ImageView addView;

        public View dividerView;
    }

}
