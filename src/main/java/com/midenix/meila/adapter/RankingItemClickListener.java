/*
 * Click handler for one ranking item. It first records a statistics event carrying the item's
 * title, then opens the item's jump target from the adapter's activity.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.RankingItem;
import com.midenix.meila.util.LogUtil;

class RankingItemClickListener implements View.OnClickListener {
    final RankingTopAdapter adapter;
    final RankingItem item;

    RankingItemClickListener(RankingTopAdapter adapter, RankingItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        // Logging is wrapped so that any exception from the statistics call is only logged, and
        // the jump below still runs.
        try{
            LogUtil.d("MultiplicityBaseAdapter", "log_click_productindexv4_toplist");
            StatFunctions.log_click_productindexv4_toplist(item.title);
        } catch (Exception e){
            LogUtil.e("MultiplicityBaseAdapter", e.getMessage());
        }
        MeilaJump.jump(adapter.activity, item.jump_data, item.jump_label);
    }
}
