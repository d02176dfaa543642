package com.midenix.meila.widget;

import android.view.View;

/**
 * Asks for confirmation before removing the chosen goods.
 */
class DeleteGoodsConfirmListener implements View.OnClickListener {
    final MeilaKeyBoardLayout layout;

    DeleteGoodsConfirmListener(MeilaKeyBoardLayout v)
    {
        this.layout = v;
    }

    @Override
    public void onClick(View v)
    {
        layout.showDeleteDialog("确定删除已选商品吗?");
    }
}
