/*
 * Logs clicks on a ware embedded in a comment as statistics events, tagged with the adapter's
 * poster slug and the ware slug. Jumps log action code 0, and add-to-cart logs action code 1.
 */
package com.midenix.meila.adapter;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.ProductsInHomeFeed;
import com.midenix.meila.util.LogUtil;

class WareReportCallback implements WareListAdapter.OnWareActionListener {
    final HuatiCommentBaseAdapter adapter;

    WareReportCallback(HuatiCommentBaseAdapter huatiCommentBaseAdapter) {
        this.adapter = huatiCommentBaseAdapter;
    }

    @Override
    public void onJumpReport(String wareSlug, String statSource, String statPage, String statPosition) {
        // Any exception from the logging call is caught and written to the debug log, so a failed
        // report never interrupts the click.
        try {
            StatFunctions.log_click_vtalkdetailcomment_ware(0L, this.adapter.slug, wareSlug);
        } catch (Exception e) {
            LogUtil.d("MultiplicityBaseAdapter", e.getMessage());
        }
    }

    @Override
    public void onAddCart(String wareSlug, String statSource, String jumpLabel, String jumpData) {
        try {
            StatFunctions.log_click_vtalkdetailcomment_ware(1L, this.adapter.slug, wareSlug);
        } catch (Exception e) {
            LogUtil.d("MultiplicityBaseAdapter", e.getMessage());
        }
    }

    /**
     * Has no effect for embedded wares.
     */
    @Override
    public void onLoadMoreCompleted(ProductsInHomeFeed p) {
    }
}
