/*
 * Item click handler for one page of the banner pager. It passes that page's list, the tapped item
 * index and the page position captured at construction to the activity's insertEmoji.
 */
package com.midenix.meila.product.write;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class ThumbnailItemClickListener implements AdapterView.OnItemClickListener {
   final ShowBigImagesActivity.BannerPagerAdapter adapter;
   final List list;
   final int position;

   ThumbnailItemClickListener(ShowBigImagesActivity.BannerPagerAdapter bannerPagerAdapter, List list, int i) {
      this.adapter = bannerPagerAdapter;
      this.list = list;
      this.position = i;
   }

   public void onItemClick(AdapterView<?> parent, View itemView, int itemIndex, long id) {
      this.adapter.activity.insertEmoji(this.list, itemIndex, this.position);
   }
}
