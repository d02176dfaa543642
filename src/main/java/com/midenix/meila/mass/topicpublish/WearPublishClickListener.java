package com.midenix.meila.mass.topicpublish;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.mass.wearmass.WearSelectTagActivity;

/**
 * The outfit page's rows: the empty tag row opens the tag picker (request 2017), the purchase row
 * picks where something was bought.
 */
class WearPublishClickListener implements View.OnClickListener
{
    final WearPublishFragment fragment;

    WearPublishClickListener(WearPublishFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.publish_tag_empty_layout:
                // The page's handling of the result has to match request code 2017; the current
                // tags are passed to the picker.
                fragment.startActivityForResult(WearSelectTagActivity.getStartActIntent(fragment.activity, fragment.wearTags), 2017);
                break;
            case R.id.addAsPurchaseLayout:
                // editIndex is not set here, unlike a tap on a purchase already in the list.
                fragment.goPickMall();
                break;
        }
    }
}
