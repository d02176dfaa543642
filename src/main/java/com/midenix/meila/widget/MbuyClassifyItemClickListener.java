/*
 * Turns a tap on a classify list row into an onKeywordClick callback on MeilaMbuyClassifyLayout,
 * looking up the row in the layout's keywords list by position.
 */
package com.midenix.meila.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.KeyWords;

class MbuyClassifyItemClickListener implements AdapterView.OnItemClickListener {

    final MeilaMbuyClassifyLayout classifyLayout;

    MbuyClassifyItemClickListener(MeilaMbuyClassifyLayout meilaMbuyClassifyLayout) {
        classifyLayout = meilaMbuyClassifyLayout;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// The tap is dropped silently if the list is null, the position is past the end, the entry
    	// is null, its name is empty, or no itemCallback is set.
    	if (classifyLayout.keywords != null && classifyLayout.keywords.size() > position) {
    		KeyWords mbuyClassify = classifyLayout.keywords.get(position);
    		if (mbuyClassify != null && !TextUtils.isEmpty(mbuyClassify.name)) {
    			if (classifyLayout.itemCallback != null) {
    				classifyLayout.itemCallback.onKeywordClick(mbuyClassify.name);
    			}
    		}
    	}
    }
}
