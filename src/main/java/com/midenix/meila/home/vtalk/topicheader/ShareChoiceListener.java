/*
 * Maps the three items of the trial share dialog, by index, to the header share callback with the
 * matching platform. Each case needs topicCallback to be non-null, and any other index does
 * nothing.
 */
package com.midenix.meila.home.vtalk.topicheader;

import android.content.DialogInterface;

import com.midenix.meila.openplatform.bean.OpenTypes;

class ShareChoiceListener implements DialogInterface.OnClickListener {
  final FreeTryClickListener owner;

  ShareChoiceListener(FreeTryClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Indexes follow the buttons array in FreeTryClickListener: 0 WeChat Moments, 1 Sina Weibo, 2
    // QZone.
    switch (which) {
      case 0:
        //WEIXIN_PYQ 朋友圈
        if (owner.owner.topicCallback != null) {
          owner.owner.topicCallback.onHeaderViewShare(true, OpenTypes.weixin_pyq);
        }
        break;

      case 1:
        //SINA 新浪微博
        if (owner.owner.topicCallback != null) {
          owner.owner.topicCallback.onHeaderViewShare(true, OpenTypes.sina_weibo);
        }
        break;

      case 2:
        //QZONE QQ空间
        if (owner.owner.topicCallback != null) {
          owner.owner.topicCallback.onHeaderViewShare(true, OpenTypes.qzone);
        }
        break;

      default:
        break;
    }
  }
}
