/*
 * Posts message code 2 with the whole item rather than its user; the follow label changes only
 * when getView binds the row again.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ManicuristItem;

class ManicuristFollowClickListener implements View.OnClickListener {
  final ManicuristAdapter adapter;
  final ManicuristItem item;

  ManicuristFollowClickListener(ManicuristAdapter adapter, ManicuristItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    adapter.handler.sendMessage(adapter.handler.obtainMessage(2, item));
  }
}
