/*
 * Handles the keyboard's search action in MeilaSearchLayout's field. A trimmed keyword equal to
 * "*111#" opens DeveloperOptionActivity instead of searching. Any other keyword, including an
 * empty one, goes to onSearch when a callback is set.
 */
package com.midenix.meila.widget.related;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.midenix.meila.product.DeveloperOptionActivity;
import com.midenix.meila.util.LogUtil;

class SearchEditorListener implements TextView.OnEditorActionListener {
    final MeilaSearchLayout layout;

    SearchEditorListener(MeilaSearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Logs every action id, not just search.
        LogUtil.d("callback.onSearch", actionId + "");
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 点搜索按钮
            if ("*111#".equals(layout.getKeyword())) {
                Intent intent = new Intent(layout.activity, DeveloperOptionActivity.class);
                layout.activity.startActivity(intent);
            }else{
                if (layout.callback != null){
                    layout.callback.onSearch(layout.getKeyword());
                    LogUtil.d("callback.onSearch", layout.getKeyword());
                }
            }
        }
        // Consumes every editor action, so the field's default handling never runs.
        return true;
    }
}
