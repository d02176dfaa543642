package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.VBookListItem;

/**
 * Forwards a cover tap to the adapter's callback, and does nothing if no callback is set.
 */
class VbookCoverClickListener
  implements View.OnClickListener
{
  final VbookListAdapter adapter;
  final VBookListItem item;

  VbookCoverClickListener(VbookListAdapter paramVbookListAdapter, VBookListItem paramVBookListItem)
  {
    this.adapter = paramVbookListAdapter;
    this.item = paramVBookListItem;
  }

  public void onClick(View paramView)
  {
    if (this.adapter.itemCallback != null)
      this.adapter.itemCallback.onVbookCoverClick(this.item);
  }
}
