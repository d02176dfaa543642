/*
 * Posts message code 34 with the item's user, not the nail list, when the nail bar is tapped.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ManicuristItem;

class ManicuristNailClickListener implements View.OnClickListener {
  final ManicuristAdapter adapter;
  final ManicuristItem item;

  ManicuristNailClickListener(ManicuristAdapter adapter, ManicuristItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    adapter.handler.sendMessage(adapter.handler.obtainMessage(34, item.user));
  }
}
