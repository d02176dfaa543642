/*
 * When tapped, builds a TopicDetailActivity intent from the nested topic's slug and starts it from
 * the adapter's activity; a vtalk without a nested topic is ignored.
 */
package com.midenix.meila.adapter;

import android.content.Intent;
import android.view.View;

import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.home.vtalk.TopicDetailActivity;

class TopicTitleClickListener implements View.OnClickListener {
  final NailVtalkAdapter adapter;
  final MassVtalk vtalk;

  TopicTitleClickListener(NailVtalkAdapter adapter, MassVtalk vtalk) {
    this.adapter = adapter;
    this.vtalk = vtalk;
  }

  @Override
  public void onClick(View v) {
    if (vtalk.vtalk != null) {
      Intent i = TopicDetailActivity.getStartActIntent(adapter.activity, vtalk.vtalk.slug);
      adapter.activity.startActivity(i);
    }
  }
}
