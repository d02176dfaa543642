/*
 * Turns a tap on a hot-search row into an onKeywordClick call on the layout's item callback.
 */
package com.midenix.meila.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.KeyWords;

class HotSearchItemClickListener implements AdapterView.OnItemClickListener {
    final MeilaHotSearchLayout hotSearchLayout;

    HotSearchItemClickListener(MeilaHotSearchLayout layout)
    {
        this.hotSearchLayout = layout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (this.hotSearchLayout.keywords == null) {
            return;
        }
        // With 3 keywords, position 3 or higher returns silently.
        if (this.hotSearchLayout.keywords.size() <= position) {
            return;
        }
        KeyWords keywords = this.hotSearchLayout.keywords.get(position);
        // The entry is passed on only if it is non-null and has a name or a key. A callback that
        // was never set is skipped.
        if ((keywords != null) && ((!TextUtils.isEmpty(keywords.name)) || (!TextUtils.isEmpty(keywords.key)))) {
            if (this.hotSearchLayout.itemCallback != null) {
                this.hotSearchLayout.itemCallback.onKeywordClick(keywords);
            }
        }
    }
}
