/*
 * Binds VBookListItem entries into item_vbook rows with a category icon, a cover image with a
 * loading animation, a title, a relative date and clickable tags. Each bind creates new click
 * listeners and load callbacks that hold the current item. These report user actions back through
 * the adapter's itemCallback, which may be set after construction. Cover loading pairs
 * VbookImageLoadCallback, which applies the bitmap, with ImageLoadProgressListener, which drives
 * the RabbitClipLoading view.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.DateUtils;
import com.midenix.meila.util.UriUtils;
import com.midenix.meila.widget.RabbitClipLoading;
import com.midenix.meila.widget.WrapHeightRImageView;

import java.util.List;

public class VbookListAdapter extends BaseAdapter
{
  final String TAG = getClass().getSimpleName();
  BaseActivityGroup activity;
  ItemCallback itemCallback;
  BitmapManager imageLoader;
  List<VBookListItem> items;

  /**
   * Creates its own BitmapManager and leaves itemCallback null until setItemCallback is called, so
   * clicks are dropped until then.
   */
  public VbookListAdapter(BaseActivityGroup activity, List<VBookListItem> items)
  {
    this.activity = activity;
    this.imageLoader = new BitmapManager(activity);
    this.items = items;
  }

  public VbookListAdapter(BaseActivityGroup activity, List<VBookListItem> items, BitmapManager imageLoader, ItemCallback itemCallback)
  {
    this.activity = activity;
    this.imageLoader = imageLoader;
    this.items = items;
    this.itemCallback = itemCallback;
  }

  public void setItemCallback(ItemCallback itemCallback)
  {
    this.itemCallback = itemCallback;
  }

  public int getCount()
  {
    return ((this.items != null) && (this.items.size() != 0)) ? this.items.size() : 0;
  }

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
    return getVbookItemView(position, convertView, parent, this.items.get(position));
  }

  public View getVbookItemView(int position, View convertView, ViewGroup parent, VBookListItem item)
  {
    VbookListHolder holder;
    // A non-null convertView is assumed to come from this method, since its tag is cast to
    // VbookListHolder without checking the view's id.
    if (convertView == null)
    {
      convertView = View.inflate(this.activity, R.layout.item_vbook, null);
      holder = new VbookListHolder();
      holder.categoryIcon = ((ImageView)convertView.findViewById(R.id.category_iv));
      holder.coverImage = ((WrapHeightRImageView)convertView.findViewById(R.id.vbook_iv));
      holder.imageContainer = convertView.findViewById(R.id.img_content_rl);
      holder.loadingView = ((RabbitClipLoading)convertView.findViewById(R.id.rabbit_loading_iv));
      holder.loadingView.setStyle(0);
      holder.titleView = ((TextView)convertView.findViewById(R.id.tv1));
      holder.dateView = ((TextView)convertView.findViewById(R.id.tv2));
      holder.tagView = ((TextView)convertView.findViewById(R.id.tv3));
      convertView.setTag(holder);
    }
    else
    {
      holder = (VbookListHolder)convertView.getTag();
    }
    // Resets the loader's default drawable before this row's loads; the loader may be shared,
    // because the second constructor takes it from the caller.
    this.imageLoader.setDefaultDrawable(null);
    // Without categories the icon's listener is cleared, so a recycled row cannot fire a category
    // click whose listener would read categories.get(0).
    if ((item.categories != null) && (item.categories.size() > 0))
    {
      this.imageLoader.loadBitmap(holder.categoryIcon, item.categories.get(0).img, this.activity.eventListener, null);
      holder.categoryIcon.setOnClickListener(new VbookCategoryClickListener(this, item));
    }
    else
    {
      holder.categoryIcon.setOnClickListener(null);
    }
    loadCoverImage(holder.coverImage, holder.loadingView, item);
    holder.coverImage.setOnClickListener(new VbookCoverClickListener(this, item));
    holder.titleView.setText(TextUtils.isEmpty(item.title) ? "" : item.title);
    holder.titleView.setOnClickListener(new VbookTitleClickListener(this, item));
    // Items created today or yesterday get a fixed label; older ones show the month and day from
    // DateUtils.
    if (DateUtils.isToday(item.create_time))
      holder.dateView.setText("今天");
    else if (DateUtils.isYesterday(item.create_time))
      holder.dateView.setText("昨天");
    else
      holder.dateView.setText(DateUtils.getMonthDay(item.create_time));
    // Cleared first, so a recycled row keeps no tags from its previous item when the new item has
    // none.
    holder.tagView.setText("");
    if ((item.tags != null) && (item.tags.size() > 0))
      UriUtils.setClickableVbookTag(holder.tagView, null, null, item.tags, "#fec0d5");
    return convertView;
  }

  private void loadCoverImage(WrapHeightRImageView coverImage, RabbitClipLoading loadingView, VBookListItem item)
  {
    // Uses the thumbnail url when it is non-empty, else cover4_img.
    String url = TextUtils.isEmpty(item.cover_thumb_img) ? item.cover4_img : item.cover_thumb_img;
    this.imageLoader.loadBitmap(coverImage, url, new VbookImageLoadCallback(this, item), new ImageLoadProgressListener(this, loadingView));
  }

  /**
   * Receives the row clicks: the first category's slug and name for the icon, the whole item for
   * the cover, and the item's slug and title for the title.
   */
  public static abstract interface ItemCallback
  {
    public abstract void onCategoryClick(String slug, String name);

    public abstract void onVbookCoverClick(VBookListItem item);

    public abstract void onTitleClick(String slug, String title);
  }

  class VbookListHolder
  {
    ImageView categoryIcon;
    WrapHeightRImageView coverImage;
    View imageContainer;
    TextView titleView;
    TextView dateView;
    TextView tagView;
    RabbitClipLoading loadingView;

    VbookListHolder()
    {
    }
  }
}
