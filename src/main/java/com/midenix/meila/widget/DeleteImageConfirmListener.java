/*
 * When the image preview is tapped, asks the owner's layout to confirm deleting the selected
 * image.
 */
package com.midenix.meila.widget;

import android.view.View;

class DeleteImageConfirmListener implements View.OnClickListener {
    final ImageAddLoadCallback owner;

    DeleteImageConfirmListener(ImageAddLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.layout.showDeleteDialog("确定删除已选图片吗?");
    }
}
