package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.VBookListItem;

/**
 * Forwards the vbook's slug and title; a missing callback makes the tap do nothing.
 */
class VbookTitleClickListener
  implements View.OnClickListener
{
  final VbookListAdapter adapter;
  final VBookListItem item;

  VbookTitleClickListener(VbookListAdapter paramVbookListAdapter, VBookListItem paramVBookListItem)
  {
    this.adapter = paramVbookListAdapter;
    this.item = paramVBookListItem;
  }

  public void onClick(View paramView)
  {
    if (this.adapter.itemCallback != null)
      this.adapter.itemCallback.onTitleClick(this.item.slug, this.item.title);
  }
}
