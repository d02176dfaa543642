/*
 * Asks the keyboard layout to show its delete dialog, with a prompt for deleting the selected
 * topic.
 */
package com.midenix.meila.widget;

import android.view.View;

class DeleteTopicConfirmListener implements View.OnClickListener {
    final MeilaKeyBoardLayout layout;

    DeleteTopicConfirmListener(MeilaKeyBoardLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onClick(View v)
    {
        layout.showDeleteDialog("确定删除已选话题吗?");
    }
}
