/*
 * Keeps the product-label search screen in step with its search box. The clear icon shows only
 * while the box holds text. After each edit the text is stored as the activity's searchKeyword. An
 * empty box brings back the hot-label panels and sends message 1001; any text shows the tag list
 * under a header naming the text, resets searchOffset and sends message 1002.
 */
package com.midenix.meila.mass.topicpublish;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class ProductLabelTextWatcher implements TextWatcher
{
    final ProductLabelActivity activity;

    ProductLabelTextWatcher(ProductLabelActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Checked on every change, so deleting the last character hides the clear icon at once.
        if(!(activity.searchEdit.getText().toString()).isEmpty())
        {
            activity.searchClearIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            activity.searchClearIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        activity.searchKeyword = activity.searchEdit.getText().toString();
        if(TextUtils.isEmpty(activity.searchKeyword))
        {
            activity.hotParent.setVisibility(View.VISIBLE);
            activity.hotLayout.setVisibility(View.VISIBLE);
            activity.tagHeaderLayout.setVisibility(View.GONE);
            activity.topicTagListView.setVisibility(View.GONE);
            activity.messageHandler.sendEmptyMessage(1001);
        }
        else
        {
            // A new keyword restarts paging from the first result; the offset is reset before
            // message 1002 is posted.
            activity.searchOffset = 0;
            activity.hotLayout.setVisibility(View.GONE);
            activity.hotParent.setVisibility(View.GONE);
            activity.tagHeaderLayout.setVisibility(View.VISIBLE);
            activity.topicTagListView.setVisibility(View.VISIBLE);
            activity.tagNameView.setText(activity.searchEdit.getText().toString());
            activity.messageHandler.sendEmptyMessage(1002);
            // Scrolls the inner list back to its top so results for the new keyword start in view.
            activity.innerListView.setSelection(0);
        }

    }
}
