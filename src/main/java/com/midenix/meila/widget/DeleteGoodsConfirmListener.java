/*
 * Asks the keyboard layout to show its delete dialog, with a prompt for deleting the selected
 * goods.
 */
package com.midenix.meila.widget;

import android.view.View;

class DeleteGoodsConfirmListener implements View.OnClickListener {
    final MeilaKeyBoardLayout layout;

    DeleteGoodsConfirmListener(MeilaKeyBoardLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onClick(View v)
    {
        layout.showDeleteDialog("确定删除已选商品吗?");
    }
}
