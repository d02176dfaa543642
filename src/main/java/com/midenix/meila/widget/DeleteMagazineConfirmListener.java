/*
 * Asks the keyboard layout to show its delete dialog, with a prompt for deleting the selected
 * magazine.
 */
package com.midenix.meila.widget;

import android.view.View;

class DeleteMagazineConfirmListener implements View.OnClickListener {
    final MeilaKeyBoardLayout layout;

    DeleteMagazineConfirmListener(MeilaKeyBoardLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onClick(View v)
    {
        layout.showDeleteDialog("确定删除已选微美刊吗?");
    }
}
