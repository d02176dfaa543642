/*
 * Reports a click on a row's category icon to the adapter's ItemCallback with the slug and name of
 * the item's first category.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.VBookListItem;

class VbookCategoryClickListener
  implements View.OnClickListener
{
  final VbookListAdapter adapter;
  final VBookListItem item;

  VbookCategoryClickListener(VbookListAdapter adapter, VBookListItem item)
  {
    this.adapter = adapter;
    this.item = item;
  }

  public void onClick(View view)
  {
    // Indexes category 0 without checks; VbookListAdapter attaches this listener only when
    // categories is non-empty.
    if (this.adapter.itemCallback != null)
      this.adapter.itemCallback.onCategoryClick(this.item.categories.get(0).slug, this.item.categories.get(0).name);
  }
}
