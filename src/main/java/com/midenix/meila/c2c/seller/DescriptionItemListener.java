/*
 * Handles edit and delete on the ware description list. Editing a text item (tag 0) opens the
 * input panel filled with its text. Editing an image item (tag 1) opens the picker for one image.
 * Both record the row in replaceIndex, and tags other than 0 or 1 are ignored.
 */
package com.midenix.meila.c2c.seller;

import com.midenix.meila.adapter.WareDescriptionAdapter;
import com.midenix.meila.bean.WareDescriptionUpLoad;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;

class DescriptionItemListener implements WareDescriptionAdapter.ItemOperationListener {
    final WareAddDescriptionActivity activity;

    DescriptionItemListener(WareAddDescriptionActivity wareAddDescriptionActivity) {
        this.activity = wareAddDescriptionActivity;
    }

    @Override
    public void onItemEdit(int position, WareDescriptionUpLoad data) {
        if (data != null) {
            if (data.tag == 0) {
                // pendingMode and pickMode both get 10001 for an edit, so the activity can tell an
                // edit from other uses of the panel or picker.
                activity.pendingMode = 10001;
                activity.showInputPanel();
                activity.inputText.setText(data.text);
                activity.replaceIndex = position;
            } else if (data.tag == 1) {
                activity.pickMode = 10001;
                activity.replaceIndex = position;
                // Limits the picker to one image, and the result comes back under request code
                // 100010.
                activity.startActivityForResult(TopicpublishFragmentActivity.getStartActIntent(activity.currentActivity, TopicpublishFragmentActivity.SelectImageType.only_select_img, 1), 100010);
                activity.setStartTopicpublishAnim(activity.currentActivity);
            }
        }
    }

    @Override
    public void onItemDelete(int position) {
        // position must be within descriptionList, or remove throws. The list is set on the
        // adapter again before notifying, and refreshEmptyView runs last so the empty state
        // matches the new size.
        activity.descriptionList.remove(position);
        activity.adapter.setList(activity.descriptionList);
        activity.adapter.notifyDataSetChanged();
        activity.refreshEmptyView();
    }
}
