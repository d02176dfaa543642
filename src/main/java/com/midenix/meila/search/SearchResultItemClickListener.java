/*
 * Maps a tap in the search result list back to the ware shown in that row.
 */
package com.midenix.meila.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.WareItem;

/**
 * Returns the tapped ware to the calling activity as RESULT_OK under extra "ware" and
 * closes it.
 */
class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchBuyResultFragment fragment;

    SearchResultItemClickListener(SearchBuyResultFragment searchBuyResultFragment) {
        this.fragment = searchBuyResultFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include header rows, so the header count is subtracted. With one header,
        // position 3 selects wares[2], and a tap on the header gives -1 and is ignored.
        int index = position - this.fragment.refreshableList.getHeaderViewsCount();
        if (index >= 0 && index < this.fragment.wares.size()) {
            WareItem item = this.fragment.wares.get(index);
            Intent intent = new Intent();
            intent.putExtra("ware", item);
            this.fragment.activity.setResult(Activity.RESULT_OK, intent);
            this.fragment.activity.finish();
        }
    }
}
