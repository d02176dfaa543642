/*
 * Binds a list of vbook items into rows of the club layout, recycling each row through a holder
 * stored in the view's tag. getView delegates to getVbookChooseItemView with the badge hidden, and
 * that method can also be called directly to bind one item into a row of this layout. Covers load
 * through a BitmapManager created for this adapter, reporting to the owning activity group's event
 * listener. resetVbookChooseItemViewMargins is a separate step a caller may apply to a bound row.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;

import java.util.List;

/**
 * Club vbook list showing cover, title, summary and issue number.
 */
public class ClubVbookAdapter extends BaseAdapter
{
  final String TAG = getClass().getSimpleName();
  BaseActivityGroup activity;
  BitmapManager imageLoader;
  /**
   * May be null, in which case getCount reports no rows and getView is never asked for one.
   */
  List<VBookListItem> items;

  public ClubVbookAdapter(BaseActivityGroup activity, List<VBookListItem> items)
  {
    this.activity = activity;
    this.imageLoader = new BitmapManager(activity);
    this.items = items;
  }

  public int getCount()
  {
    return (this.items == null) ? 0 : this.items.size();
  }

  public Object getItem(int position)
  {
    // Returns the boxed position rather than the item, so callers must index items themselves.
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

  /**
   * Reuses any non-null view, so only views of this layout may be passed in.
   */
  public View getVbookChooseItemView(int position, View convertView, ViewGroup parent, VBookListItem item, boolean showTag)
  {
    ClubVbookHolder holder;
    // A fresh row gets a new holder; a recycled row must already carry one in its tag, or the cast
    // fails.
    if (convertView == null)
    {
      convertView = View.inflate(this.activity, R.layout.item_vbook_for_club, null);
      holder = new ClubVbookHolder();
      holder.coverView = ((ImageView)convertView.findViewById(R.id.img));
      holder.tagIcon = ((ImageView)convertView.findViewById(R.id.tag_iv));
      holder.titleView = ((TextView)convertView.findViewById(R.id.tv1));
      holder.summaryView = ((TextView)convertView.findViewById(R.id.tv2));
      holder.volumeView = ((TextView)convertView.findViewById(R.id.tv3));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ClubVbookHolder)convertView.getTag();
    }
    // Prefers cover1_img, falling back to cover2_img.
    String coverUrl = TextUtils.isEmpty(item.cover1_img) ? item.cover2_img : item.cover1_img;
    this.imageLoader.loadBitmap(holder.coverView, coverUrl, this.activity.eventListener, null);
    if (showTag)
    {
      holder.tagIcon.setVisibility(View.VISIBLE);
      holder.tagIcon.setImageResource(R.drawable.tag_vbook);
    }
    else
    {
      holder.tagIcon.setVisibility(View.GONE);
      // Resource id 0 clears the image, so a recycled row does not keep an earlier badge.
      holder.tagIcon.setImageResource(0);
    }
    // Null or empty text is written as an empty string so a recycled row never shows the previous
    // title or summary.
    holder.titleView.setText(TextUtils.isEmpty(item.title) ? "" : item.title);
    holder.summaryView.setText(TextUtils.isEmpty(item.summary) ? "" : item.summary);
    // Volume of zero or below shows nothing; volume 12 shows "NO.12期".
    if (item.volume <= 0)
      holder.volumeView.setText("");
    else
      holder.volumeView.setText("NO." + item.volume + "期");
    return convertView;
  }

  /**
   * Expects the inner layout's params to be LinearLayout params; a cast failure or missing view is
   * swallowed.
   */
  public void resetVbookChooseItemViewMargins(View convertView)
  {
    try
    {
      View innerLayout = convertView.findViewById(R.id.inner_layout);
      // A null params object skips the reset, leaving the margins unchanged.
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)innerLayout.getLayoutParams();
      if (params != null)
      {
        params.setMargins(0, 0, 0, 0);
        innerLayout.setLayoutParams(params);
      }
      return;
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Caches the five child views of one row so findViewById runs only when the row is first
   * inflated.
   */
  class ClubVbookHolder
  {
    ImageView coverView;
    TextView summaryView;
    TextView titleView;
    ImageView tagIcon;
    TextView volumeView;

    ClubVbookHolder()
    {
    }
  }
}
