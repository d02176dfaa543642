/*
 * Reports a click on a row's title to the adapter's ItemCallback with the item's slug and title,
 * ignoring clicks while no callback is set.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.VBookListItem;

class VbookTitleClickListener
  implements View.OnClickListener
{
  final VbookListAdapter adapter;
  final VBookListItem item;

  VbookTitleClickListener(VbookListAdapter adapter, VBookListItem item)
  {
    this.adapter = adapter;
    this.item = item;
  }

  public void onClick(View view)
  {
    if (this.adapter.itemCallback != null)
      this.adapter.itemCallback.onTitleClick(this.item.slug, this.item.title);
  }
}
