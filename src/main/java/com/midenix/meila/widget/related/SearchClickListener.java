/*
 * Routes clicks on MeilaSearchLayout's clear icon, action button, text field and back button to
 * the matching SearchCallback method. Each callback is skipped when none is set, but the cursor
 * changes still apply.
 */
package com.midenix.meila.widget.related;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

class SearchClickListener implements View.OnClickListener {
    final MeilaSearchLayout layout;

    SearchClickListener(MeilaSearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        String keyword = layout.getKeyword();
        switch (v.getId()) {
            case R.id.txt_search_clear:// 点清空
                if (layout.callback != null)
                    layout.callback.onClearClick();
                // Runs after onClearClick. setKeyword raises ignoreTextChange, so the empty text
                // it sets does not also trigger onEditTextClear.
                layout.setKeyword("");
                // Turns back on the cursor that setKeyword hid.
                layout.searchEdit.setCursorVisible(true);
                break;
            case R.id.option_search_btn:// 点取消
                if (layout.callback != null) {
                    // 1001 is typeCancel: cancel, hide the keyboard and drop focus. Any other
                    // searchType searches with the trimmed keyword, even an empty one.
                    if (layout.searchType == 1001) {
                        layout.callback.onCancel();
                        ToastUtil.hideSoftInput(layout.activity);
                        layout.searchEdit.clearFocus();
                    }else{
                        layout.callback.onSearch(layout.getKeyword());
                    }
                }
                layout.searchEdit.setCursorVisible(true);
                break;
            case R.id.txtSearch:// 点搜索框
                if (layout.callback != null)
                    layout.callback.onEditTextClick();
                layout.searchEdit.setCursorVisible(true);
                break;
            case R.id.left_iv:
                if (layout.callback != null)
                    layout.callback.onBack();
                break;
            default:
                break;
        }
    }
}
