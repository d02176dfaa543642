/*
 * Shows a title-less, two-item list dialog for one product row in the Cosmeticbag list. The chosen
 * item is handled by EditDialogClickListener. That listener receives this object, so it can read
 * the adapter, product, Cosmeticbag and position captured here when the row was bound.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.bean.Cosmeticbag;
import com.midenix.meila.bean.Product;
import com.midenix.meila.widget.dialog.ListAlertDialog;

/**
 * Opens an edit/delete menu for the row. position is captured at bind time, so it can be stale if
 * the list changes without a rebind.
 */
class CosmeticbagEditClickListener implements android.view.View.OnClickListener {
    final CosmeticbagProductAdapter adapter;
    final Product product;
    final Cosmeticbag cosmeticbag;
    /**
     * Row index passed in by the adapter; it is held here so the dialog's item handler, which gets
     * this listener, can reach it.
     */
    final int position;

    CosmeticbagEditClickListener(CosmeticbagProductAdapter adapter, Product product, Cosmeticbag cosmeticbag, int position) {
        super();
        this.adapter = adapter;
        this.product = product;
        this.cosmeticbag = cosmeticbag;
        this.position = position;
    }

    public void onClick(View v) {
        // A product without a slug gets no menu.
        if (!TextUtils.isEmpty(this.product.getSlug())) {
            // A fresh dialog is built on every click and is tied to the adapter's activity.
            ListAlertDialog authoriseDialog = new ListAlertDialog(adapter.activity);
            authoriseDialog.setTitleHidden(true);
            // The dialog reports a choice by item order, so reordering these two strings changes
            // which action each index stands for.
            authoriseDialog.setItems(new String[] { "编辑", "删除" }, new EditDialogClickListener(this));
            authoriseDialog.show();
        }
    }
}
