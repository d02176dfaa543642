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

/**
 * Vbook picker list whose image loader and load callback are supplied by the caller.
 */
public class VbookChooseAdapter extends BaseAdapter
{
  final String TAG = getClass().getSimpleName();
  Activity activity;
  BitmapCoder.ImageCallback imageCallback;
  BitmapManager imageLoader;
  List<VBookListItem> items;

  public VbookChooseAdapter(Activity paramActivity, List<VBookListItem> paramList, BitmapManager paramBitmapManager, BitmapCoder.ImageCallback paramImageCallback)
  {
    this.activity = paramActivity;
    this.imageLoader = paramBitmapManager;
    this.imageCallback = paramImageCallback;
    this.items = paramList;
  }

  public int getCount()
  {
    return (this.items == null) ? 0 : this.items.size();
  }

  public Object getItem(int paramInt)
  {
    return Integer.valueOf(paramInt);
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    return getVbookChooseItemView(paramInt, paramView, paramViewGroup, (VBookListItem)this.items.get(paramInt), false);
  }

  /**
   * The boolean shows the vbook tag badge; getView always passes false.
   */
  public View getVbookChooseItemView(int paramInt, View paramView, ViewGroup paramViewGroup, VBookListItem paramVBookListItem, boolean paramBoolean)
  {
    VbookChooseHolder localVbookChooseHolder;
    // Reuses a view only when it is this layout's root, since callers may pass views from other
    // layouts.
    if ((paramView != null) && (paramView.getId() == R.id.item_vbook_choose))
    {
      localVbookChooseHolder = (VbookChooseHolder)paramView.getTag();
    }
    else
    {
      paramView = View.inflate(this.activity, R.layout.item_vbook_choose, null);
      localVbookChooseHolder = new VbookChooseHolder();
      localVbookChooseHolder.coverView = ((ImageView)paramView.findViewById(R.id.img));
      localVbookChooseHolder.tagIcon = ((ImageView)paramView.findViewById(R.id.tag_iv));
      localVbookChooseHolder.titleView = ((TextView)paramView.findViewById(R.id.tv1));
      localVbookChooseHolder.summaryView = ((TextView)paramView.findViewById(R.id.tv2));
      localVbookChooseHolder.categoryView = ((TextView)paramView.findViewById(R.id.tv3));
      paramView.setTag(localVbookChooseHolder);
    }
    // Cover fallback order: thumbnail, then cover2_img, then cover1_img.
    String str = paramVBookListItem.cover_thumb_img;
    if (TextUtils.isEmpty(str))
    {
      str = paramVBookListItem.cover2_img;
      if (TextUtils.isEmpty(str))
        str = paramVBookListItem.cover1_img;
    }
    this.imageLoader.loadBitmap(localVbookChooseHolder.coverView, str, this.imageCallback, null);
    if (paramBoolean)
    {
      localVbookChooseHolder.tagIcon.setVisibility(0);
      localVbookChooseHolder.tagIcon.setImageResource(R.drawable.tag_vbook);
    }
    else
    {
      localVbookChooseHolder.tagIcon.setVisibility(8);
      // Resource id 0 clears the image, so a recycled badge does not linger.
      localVbookChooseHolder.tagIcon.setImageResource(0);
    }
    localVbookChooseHolder.titleView.setText(TextUtils.isEmpty(paramVBookListItem.title) ? "" : paramVBookListItem.title);
    localVbookChooseHolder.summaryView.setText(TextUtils.isEmpty(paramVBookListItem.summary) ? "" : paramVBookListItem.summary);
    if ((paramVBookListItem.categories != null) && (paramVBookListItem.categories.size() > 0) && (!TextUtils.isEmpty(paramVBookListItem.categories.get(0).name)))
      localVbookChooseHolder.categoryView.setText(paramVBookListItem.categories.get(0).name);
    else
      localVbookChooseHolder.categoryView.setText("");
    return paramView;
  }

  /**
   * Zeroes the margins of the inner layout and badge; any failure, such as a missing view, is
   * swallowed and the margins are left as they are.
   */
  public void resetVbookChooseItemViewMargins(View paramView)
  {
    try
    {
      ViewUtils.setMargin(paramView.findViewById(R.id.inner_layout), 0, 0, 0, 0);
      ViewUtils.setMargin(paramView.findViewById(R.id.tag_iv), 0, 0, 0, 0);
      return;
    }
    catch (Exception localException)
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
