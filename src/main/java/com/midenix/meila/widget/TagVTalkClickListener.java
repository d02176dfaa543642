package com.midenix.meila.widget;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.mass.beautymakeup.TagVTalkListActivity;

/**
 * Click handler for a tag on a vtalk detail page; it logs the click and then opens the tag's vtalk
 * list.
 */
class TagVTalkClickListener implements View.OnClickListener {
    final MeilaExtendedRelativeLayout layout;
    final int tagType;
    final String tagName;
    final int tagId;

    TagVTalkClickListener(MeilaExtendedRelativeLayout layout, int type, String name, int id) {
        this.layout = layout;
        this.tagType = type;
        this.tagName = name;
        this.tagId = id;
    }

    @Override
    public void onClick(View v)
    {
        // The click is logged before navigation, so it is recorded even if starting the activity
        // fails.
        StatFunctions.log_click_vtalkdetailv4_tag(1L, this.tagType, this.tagName);
        // The list is opened by the tag's id; tagType and tagName are used only for the statistics call.
        this.layout.context.startActivity(TagVTalkListActivity.getStartActIntent(this.layout.context, this.tagId));
    }
}
