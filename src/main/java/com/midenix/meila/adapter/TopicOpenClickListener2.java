package com.midenix.meila.adapter;

import android.content.Intent;
import android.view.View;

import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.home.vtalk.TopicDetailActivity;

/**
 * Opens the topic detail by slug when the nail image is tapped. Nothing happens when the inner
 * vtalk is null.
 */
class TopicOpenClickListener2 implements View.OnClickListener {
  final MassVtalkAdapter3 adapter;
  final MassVtalk vtalk;

  TopicOpenClickListener2(MassVtalkAdapter3 adapter, MassVtalk vtalk) {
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
