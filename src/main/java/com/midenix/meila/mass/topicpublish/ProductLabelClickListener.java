/*
 * Dispatches clicks on the label search screen by view id. The clear icon empties the search field
 * and hides the keyboard, cancel leaves the screen, and the header row adds the current
 * searchKeyword as a tag.
 */
package com.midenix.meila.mass.topicpublish;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

class ProductLabelClickListener
    implements android.view.View.OnClickListener
{
    final ProductLabelActivity activity;

    ProductLabelClickListener(ProductLabelActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        switch(v.getId())
        {
            // Clicks from views with any other id are ignored.
            default:
                break;

            case R.id.txt_search_clear:
                activity.searchEdit.setText("");
                ToastUtil.hideSoftInput(activity.currentActivity);
                break;

            case R.id.tv_cancel_search:
                activity.back();
                break;

            case R.id.tag_header_layout:
                activity.addTag(activity.searchKeyword);
                break;
        }
    }
}
