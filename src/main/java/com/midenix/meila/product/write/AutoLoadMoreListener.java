/*
 * Runs the next page of the keyword search when the list auto-loads. It only does so once
 * pageStart is above zero, so the first page is never requested from here.
 */
package com.midenix.meila.product.write;

import com.midenix.meila.widget.AutoLoadListView;

class AutoLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
   final SearchProductForChooseActivity activity;

   AutoLoadMoreListener(SearchProductForChooseActivity searchProductForChooseActivity) {
      this.activity = searchProductForChooseActivity;
   }

   public void onload() {
      if(this.activity.pageStart > 0) {
         this.activity.searchKeyword(this.activity.keyword);
      }

   }
}
