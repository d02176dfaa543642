package com.midenix.meila.widget;

import android.view.View;

/**
 * Asks for confirmation before removing the chosen magazine.
 */
class DeleteMagazineConfirmListener implements View.OnClickListener {
    final MeilaKeyBoardLayout layout;

    DeleteMagazineConfirmListener(MeilaKeyBoardLayout v)
    {
        this.layout = v;
    }

    @Override
    public void onClick(View v)
    {
        layout.showDeleteDialog("确定删除已选微美刊吗?");
    }
}
