/*
 * Updates MeilaSearchLayout after each edit. Blank text hides the clear icon and reports
 * onEditTextClear; other text shows the icon and reports onKeywordChanged with the trimmed
 * keyword. Both reports are skipped while ignoreTextChange is set.
 */
package com.midenix.meila.widget.related;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final MeilaSearchLayout layout;

    SearchTextWatcher(MeilaSearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text == null || TextUtils.isEmpty(text.trim())) {
            layout.clearBtn.setVisibility(View.GONE);
            if (!layout.ignoreTextChange) {
                if (layout.callback != null)
                    layout.callback.onEditTextClear();
            }
        } else {
            layout.clearBtn.setVisibility(View.VISIBLE);
            if (!layout.ignoreTextChange) {
                if (layout.callback != null)
                    layout.callback.onKeywordChanged(layout.getKeyword());
            }
        }
        // Cleared after every run, so setKeyword suppresses only the change its own setText
        // causes.
        layout.ignoreTextChange = false;
    }
}
