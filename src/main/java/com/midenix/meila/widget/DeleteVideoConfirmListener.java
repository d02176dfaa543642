/*
 * Asks the keyboard layout to show its delete dialog, with a prompt for deleting the selected
 * video.
 */
package com.midenix.meila.widget;

import android.view.View;

class DeleteVideoConfirmListener implements View.OnClickListener {
    final MeilaKeyBoardLayout layout;

    DeleteVideoConfirmListener(MeilaKeyBoardLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onClick(View v)
    {
        layout.showDeleteDialog("确定删除已选视频吗?");
    }
}
