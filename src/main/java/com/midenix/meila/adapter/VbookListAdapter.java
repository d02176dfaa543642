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

/**
 * Lists vbooks with category icon, cover, title, relative date and clickable tags, and forwards
 * clicks to an optional ItemCallback.
 */
public class VbookListAdapter extends BaseAdapter
{
  final String TAG = getClass().getSimpleName();
  BaseActivityGroup activity;
  ItemCallback itemCallback;
  BitmapManager imageLoader;
  List<VBookListItem> items;

  public VbookListAdapter(BaseActivityGroup paramBaseActivityGroup, List<VBookListItem> paramList)
  {
    this.activity = paramBaseActivityGroup;
    this.imageLoader = new BitmapManager(paramBaseActivityGroup);
    this.items = paramList;
  }

  public VbookListAdapter(BaseActivityGroup paramBaseActivityGroup, List<VBookListItem> paramList, BitmapManager paramBitmapManager, ItemCallback paramItemCallback)
  {
    this.activity = paramBaseActivityGroup;
    this.imageLoader = paramBitmapManager;
    this.items = paramList;
    this.itemCallback = paramItemCallback;
  }

  public void setItemCallback(ItemCallback paramItemCallback)
  {
    this.itemCallback = paramItemCallback;
  }

  public int getCount()
  {
    return ((this.items != null) && (this.items.size() != 0)) ? this.items.size() : 0;
  }

  public Object getItem(int paramInt)
  {
    // Returns the position rather than the item, so callers must index items themselves.
    return Integer.valueOf(paramInt);
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    return getVbookItemView(paramInt, paramView, paramViewGroup, this.items.get(paramInt));
  }

  public View getVbookItemView(int paramInt, View paramView, ViewGroup paramViewGroup, VBookListItem paramVBookListItem)
  {
    VbookListHolder localVbookListHolder;
    if (paramView == null)
    {
      paramView = View.inflate(this.activity, R.layout.item_vbook, null);
      localVbookListHolder = new VbookListHolder();
      localVbookListHolder.categoryIcon = ((ImageView)paramView.findViewById(R.id.category_iv));
      localVbookListHolder.coverImage = ((WrapHeightRImageView)paramView.findViewById(R.id.vbook_iv));
      localVbookListHolder.imageContainer = paramView.findViewById(R.id.img_content_rl);
      localVbookListHolder.loadingView = ((RabbitClipLoading)paramView.findViewById(R.id.rabbit_loading_iv));
      localVbookListHolder.loadingView.setStyle(0);
      localVbookListHolder.titleView = ((TextView)paramView.findViewById(R.id.tv1));
      localVbookListHolder.dateView = ((TextView)paramView.findViewById(R.id.tv2));
      localVbookListHolder.tagView = ((TextView)paramView.findViewById(R.id.tv3));
      paramView.setTag(localVbookListHolder);
    }
    else
    {
      localVbookListHolder = (VbookListHolder)paramView.getTag();
    }
    // Clears any default drawable, so rows show no placeholder while images load.
    this.imageLoader.setDefaultDrawable(null);
    if ((paramVBookListItem.categories != null) && (paramVBookListItem.categories.size() > 0))
    {
      this.imageLoader.loadBitmap(localVbookListHolder.categoryIcon, paramVBookListItem.categories.get(0).img, this.activity.eventListener, null);
      // The listener captures this item, so each rebind must replace it to avoid firing clicks for
      // an old row.
      localVbookListHolder.categoryIcon.setOnClickListener(new VbookCategoryClickListener(this, paramVBookListItem));
    }
    else
    {
      // Clears the listener left over from a recycled row, since the category click reads
      // categories.get(0).
      localVbookListHolder.categoryIcon.setOnClickListener(null);
    }
    loadCoverImage(localVbookListHolder.coverImage, localVbookListHolder.loadingView, paramVBookListItem);
    localVbookListHolder.coverImage.setOnClickListener(new VbookCoverClickListener(this, paramVBookListItem));
    localVbookListHolder.titleView.setText(TextUtils.isEmpty(paramVBookListItem.title) ? "" : paramVBookListItem.title);
    localVbookListHolder.titleView.setOnClickListener(new VbookTitleClickListener(this, paramVBookListItem));
    if (DateUtils.isToday(paramVBookListItem.create_time))
      localVbookListHolder.dateView.setText("今天");
    else if (DateUtils.isYesterday(paramVBookListItem.create_time))
      localVbookListHolder.dateView.setText("昨天");
    else
      localVbookListHolder.dateView.setText(DateUtils.getMonthDay(paramVBookListItem.create_time));
    // Clears text left over from a recycled row before tags are applied, so a row without tags
    // shows nothing.
    localVbookListHolder.tagView.setText("");
    if ((paramVBookListItem.tags != null) && (paramVBookListItem.tags.size() > 0))
      UriUtils.setClickableVbookTag(localVbookListHolder.tagView, null, null, paramVBookListItem.tags, "#fec0d5");
    return paramView;
  }

  private void loadCoverImage(WrapHeightRImageView paramWrapHeightRImageView, RabbitClipLoading paramRabbitClipLoading, VBookListItem paramVBookListItem)
  {
    // Prefers the thumbnail and falls back to cover4_img when it is empty.
    String str = TextUtils.isEmpty(paramVBookListItem.cover_thumb_img) ? paramVBookListItem.cover4_img : paramVBookListItem.cover_thumb_img;
    this.imageLoader.loadBitmap(paramWrapHeightRImageView, str, new VbookImageLoadCallback(this, paramVBookListItem), new ImageLoadProgressListener(this, paramRabbitClipLoading));
  }

  public static abstract interface ItemCallback
  {
    public abstract void onCategoryClick(String paramString1, String paramString2);

    public abstract void onVbookCoverClick(VBookListItem paramVBookListItem);

    public abstract void onTitleClick(String paramString1, String paramString2);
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
