/*
 * When the avatar is tapped, posts message code 15 to the adapter's handler, carrying the bound
 * item's user.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ManicuristItem;

class ManicuristAvatarClickListener implements View.OnClickListener {
  final ManicuristAdapter adapter;
  final ManicuristItem item;

  ManicuristAvatarClickListener(ManicuristAdapter adapter, ManicuristItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    adapter.handler.sendMessage(adapter.handler.obtainMessage(15, item.user));
  }
}
