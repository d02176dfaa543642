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
  List<VBookListItem> items;

  public ClubVbookAdapter(BaseActivityGroup paramBaseActivityGroup, List<VBookListItem> paramList)
  {
    this.activity = paramBaseActivityGroup;
    this.imageLoader = new BitmapManager(paramBaseActivityGroup);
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
   * Reuses any non-null view, so only views of this layout may be passed in.
   */
  public View getVbookChooseItemView(int paramInt, View paramView, ViewGroup paramViewGroup, VBookListItem paramVBookListItem, boolean paramBoolean)
  {
    ClubVbookHolder localClubVbookHolder;
    if (paramView == null)
    {
      paramView = View.inflate(this.activity, R.layout.item_vbook_for_club, null);
      localClubVbookHolder = new ClubVbookHolder();
      localClubVbookHolder.coverView = ((ImageView)paramView.findViewById(R.id.img));
      localClubVbookHolder.tagIcon = ((ImageView)paramView.findViewById(R.id.tag_iv));
      localClubVbookHolder.titleView = ((TextView)paramView.findViewById(R.id.tv1));
      localClubVbookHolder.summaryView = ((TextView)paramView.findViewById(R.id.tv2));
      localClubVbookHolder.volumeView = ((TextView)paramView.findViewById(R.id.tv3));
      paramView.setTag(localClubVbookHolder);
    }
    else
    {
      localClubVbookHolder = (ClubVbookHolder)paramView.getTag();
    }
    // Prefers cover1_img, falling back to cover2_img.
    String str = TextUtils.isEmpty(paramVBookListItem.cover1_img) ? paramVBookListItem.cover2_img : paramVBookListItem.cover1_img;
    this.imageLoader.loadBitmap(localClubVbookHolder.coverView, str, this.activity.eventListener, null);
    if (paramBoolean)
    {
      localClubVbookHolder.tagIcon.setVisibility(0);
      localClubVbookHolder.tagIcon.setImageResource(R.drawable.tag_vbook);
    }
    else
    {
      localClubVbookHolder.tagIcon.setVisibility(8);
      localClubVbookHolder.tagIcon.setImageResource(0);
    }
    localClubVbookHolder.titleView.setText(TextUtils.isEmpty(paramVBookListItem.title) ? "" : paramVBookListItem.title);
    localClubVbookHolder.summaryView.setText(TextUtils.isEmpty(paramVBookListItem.summary) ? "" : paramVBookListItem.summary);
    // Volume of zero or below shows nothing; volume 12 shows "NO.12期".
    if (paramVBookListItem.volume <= 0)
      localClubVbookHolder.volumeView.setText("");
    else
      localClubVbookHolder.volumeView.setText("NO." + paramVBookListItem.volume + "期");
    return paramView;
  }

  /**
   * Expects the inner layout's params to be LinearLayout params; a cast failure or missing view is
   * swallowed.
   */
  public void resetVbookChooseItemViewMargins(View paramView)
  {
    try
    {
      View localView = paramView.findViewById(R.id.inner_layout);
      LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)localView.getLayoutParams();
      if (localLayoutParams != null)
      {
        localLayoutParams.setMargins(0, 0, 0, 0);
        localView.setLayoutParams(localLayoutParams);
      }
      return;
    }
    catch (Exception localException)
    {
    }
  }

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
