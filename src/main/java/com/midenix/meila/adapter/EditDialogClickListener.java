/*
 * Handles a choice in the dialog behind a row's edit button, reading the adapter, cosmeticbag and
 * position held by its CosmeticbagEditClickListener parent.
 */
package com.midenix.meila.adapter;

import android.content.DialogInterface;

import com.midenix.meila.user.cosmeticbag.ProductWriteCommentUsedActivity;

class EditDialogClickListener implements DialogInterface.OnClickListener {

    final CosmeticbagEditClickListener parent;

    EditDialogClickListener(CosmeticbagEditClickListener parent) {
        super();
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Choice 0 opens the write-comment screen for this bag entry's slug and its product
        // converted to a search result. Choice 1 reports the row position to the adapter's delete
        // listener if one was given. Any other index is ignored.
        switch (which) {
        case 0:
            parent.adapter.activity.startActivity(ProductWriteCommentUsedActivity.getStartActIntent(
                    parent.adapter.activity, parent.cosmeticbag.slug, parent.cosmeticbag.product.toSearchResultProduct()));
            break;

        case 1:
            if (parent.adapter.deleteListener != null) { // 请求删除
                parent.adapter.deleteListener.onDel(parent.position);
            }
            break;

        default:
            break;
        }
    }
}
