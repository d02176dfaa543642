/*
 * Passes the bound VBookListItem to the adapter's ItemCallback when its cover image is clicked;
 * nothing happens while no callback is set.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.VBookListItem;

class VbookCoverClickListener
  implements View.OnClickListener
{
  final VbookListAdapter adapter;
  final VBookListItem item;

  VbookCoverClickListener(VbookListAdapter adapter, VBookListItem item)
  {
    this.adapter = adapter;
    this.item = item;
  }

  public void onClick(View view)
  {
    if (this.adapter.itemCallback != null)
      this.adapter.itemCallback.onVbookCoverClick(this.item);
  }
}
