/*
 * Asks the keyboard layout to show its delete dialog, with a prompt for deleting the selected
 * product.
 */
package com.midenix.meila.widget;

import android.view.View;

class DeleteProductConfirmListener implements View.OnClickListener {
    final MeilaKeyBoardLayout layout;

    DeleteProductConfirmListener(MeilaKeyBoardLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onClick(View v)
    {
        layout.showDeleteDialog("确定删除已选产品吗?");
    }
}
