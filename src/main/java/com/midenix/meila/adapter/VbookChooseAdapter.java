/*
 * Binds VBookListItem entries into rows of the item_vbook_choose layout, each showing a cover
 * image, title, summary, first category name and an optional tag icon. getView delegates to the
 * public getVbookChooseItemView, which other code can call with its own item and showTag flag;
 * getView always passes false. Cover images are requested through the BitmapManager and
 * ImageCallback supplied by the caller. resetVbookChooseItemViewMargins zeroes two inner margins
 * of a row built by that method.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.ViewUtils;

import java.util.List;

public class VbookChooseAdapter extends BaseAdapter
{
  final String TAG = getClass().getSimpleName();
  Activity activity;
  BitmapCoder.ImageCallback imageCallback;
  BitmapManager imageLoader;
  List<VBookListItem> items;

  public VbookChooseAdapter(Activity activity, List<VBookListItem> items, BitmapManager imageLoader, BitmapCoder.ImageCallback imageCallback)
  {
    this.activity = activity;
    this.imageLoader = imageLoader;
    this.imageCallback = imageCallback;
    this.items = items;
  }

  public int getCount()
  {
    return (this.items == null) ? 0 : this.items.size();
  }

  /**
   * Returns the boxed position, not the VBookListItem; callers that need the item must index items
   * themselves.
   */
  public Object getItem(int position)
  {
    return Integer.valueOf(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    return getVbookChooseItemView(position, convertView, parent, this.items.get(position), false);
  }

  public View getVbookChooseItemView(int position, View convertView, ViewGroup parent, VBookListItem item, boolean showTag)
  {
    VbookChooseHolder holder;
    // Reuses a recycled view only when its id is item_vbook_choose; any other view is replaced by
    // a freshly inflated row with a new holder stored in its tag.
    if ((convertView != null) && (convertView.getId() == R.id.item_vbook_choose))
    {
      holder = (VbookChooseHolder)convertView.getTag();
    }
    else
    {
      convertView = View.inflate(this.activity, R.layout.item_vbook_choose, null);
      holder = new VbookChooseHolder();
      holder.coverView = ((ImageView)convertView.findViewById(R.id.img));
      holder.tagIcon = ((ImageView)convertView.findViewById(R.id.tag_iv));
      holder.titleView = ((TextView)convertView.findViewById(R.id.tv1));
      holder.summaryView = ((TextView)convertView.findViewById(R.id.tv2));
      holder.categoryView = ((TextView)convertView.findViewById(R.id.tv3));
      convertView.setTag(holder);
    }
    // Picks the first non-empty cover: thumbnail, then cover2, then cover1. With the thumbnail
    // empty and cover2 set, cover2 is used; if all are empty, cover1's value is passed on as is.
    String coverUrl = item.cover_thumb_img;
    if (TextUtils.isEmpty(coverUrl))
    {
      coverUrl = item.cover2_img;
      if (TextUtils.isEmpty(coverUrl))
        coverUrl = item.cover1_img;
    }
    this.imageLoader.loadBitmap(holder.coverView, coverUrl, this.imageCallback, null);
    if (showTag)
    {
      holder.tagIcon.setVisibility(View.VISIBLE);
      holder.tagIcon.setImageResource(R.drawable.tag_vbook);
    }
    else
    {
      holder.tagIcon.setVisibility(View.GONE);
      // Clearing the resource keeps a recycled row from still showing the tag image when this call
      // has showTag false.
      holder.tagIcon.setImageResource(0);
    }
    holder.titleView.setText(TextUtils.isEmpty(item.title) ? "" : item.title);
    holder.summaryView.setText(TextUtils.isEmpty(item.summary) ? "" : item.summary);
    if ((item.categories != null) && (item.categories.size() > 0) && (!TextUtils.isEmpty(item.categories.get(0).name)))
      holder.categoryView.setText(item.categories.get(0).name);
    else
      holder.categoryView.setText("");
    return convertView;
  }

  public void resetVbookChooseItemViewMargins(View convertView)
  {
    try
    {
      ViewUtils.setMargin(convertView.findViewById(R.id.inner_layout), 0, 0, 0, 0);
      ViewUtils.setMargin(convertView.findViewById(R.id.tag_iv), 0, 0, 0, 0);
      return;
    }
    catch (Exception e)
    {
    }
  }

  class VbookChooseHolder
  {
    ImageView coverView;
    TextView categoryView;
    TextView summaryView;
    TextView titleView;
    ImageView tagIcon;

    VbookChooseHolder()
    {
    }
  }
}
