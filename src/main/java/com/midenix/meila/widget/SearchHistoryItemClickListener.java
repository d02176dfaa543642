/*
 * Turns a tap on a search history row into an onKeywordClick callback that carries the keyword
 * name found at that position in MeilaSearchHistoryLayout.keywords.
 */
package com.midenix.meila.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.KeyWords;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {

    final MeilaSearchHistoryLayout historyLayout;

    SearchHistoryItemClickListener(MeilaSearchHistoryLayout meilaSearchHistoryLayout) {
        historyLayout = meilaSearchHistoryLayout;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap is dropped if the list is null, the position is out of range, the entry is null
        // or has an empty name, or no itemCallback is set.
        if (historyLayout.keywords != null && historyLayout.keywords.size() > position) {
        	KeyWords history = historyLayout.keywords.get(position);
            if (history != null && !TextUtils.isEmpty(history.name)) {
                if (historyLayout.itemCallback != null) {
                    historyLayout.itemCallback.onKeywordClick(history.name);
                }
            }
        }
    }
}
