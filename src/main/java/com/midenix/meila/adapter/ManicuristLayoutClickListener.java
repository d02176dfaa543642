/*
 * Posts the same code 15 and user as the avatar listener, so a tap on the second column reaches
 * the handler exactly as an avatar tap does.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ManicuristItem;

class ManicuristLayoutClickListener implements View.OnClickListener {
  final ManicuristAdapter adapter;
  final ManicuristItem item;

  ManicuristLayoutClickListener(ManicuristAdapter adapter, ManicuristItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    adapter.handler.sendMessage(adapter.handler.obtainMessage(15, item.user));
  }
}
