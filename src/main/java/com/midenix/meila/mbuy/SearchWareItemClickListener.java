/*
 * Reacts to a tapped search result in one of two ways, chosen by the activity's needSubmitToServer
 * flag: it either starts an add task with the ware's slug, or returns the ware to the caller as
 * the "ware" extra with RESULT_OK and leaves.
 */
package com.midenix.meila.mbuy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.WareItem;

/**
 * 点击搜索条目
 *
 */
class SearchWareItemClickListener implements AdapterView.OnItemClickListener{
    final SearchWareWithCosmeticbagActivity activity;
    SearchWareItemClickListener(SearchWareWithCosmeticbagActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the wares list are ignored.
        if (position >= 0 && position < activity.wares.size()) {
            WareItem wi = activity.wares.get(position);
            if (activity.needSubmitToServer) {
                activity.taskManager.addWareTask(wi.slug);
            } else {
                Intent data = new Intent();
                data.putExtra("ware", wi);
                activity.setResult(Activity.RESULT_OK, data);
                activity.back();
            }
        }
    }
    
}
