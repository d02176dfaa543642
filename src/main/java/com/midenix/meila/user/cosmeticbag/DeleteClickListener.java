/*
 * Shows a delete confirmation when a used product's delete control is tapped, and passes the
 * tapped position on to UsedDeleteConfirmListener, which receives the dialog's answer.
 */
package com.midenix.meila.user.cosmeticbag;

import com.midenix.meila.R;
import com.midenix.meila.adapter.CosmeticbagProductAdapter;
import com.midenix.meila.bean.UnifyDialogData;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class DeleteClickListener implements CosmeticbagProductAdapter.CosmeticbagDeleteListener {
	final UserCosmeticbagUsedFragment fragment;

	DeleteClickListener(UserCosmeticbagUsedFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onDel(int position) {
		UnifyDialogData data = new UnifyDialogData();
		data.title = "确定删除该产品吗?";
		data.okString = "删除";
		data.isHighLight = false;
		UnifyPopupDialog dlg = new UnifyPopupDialog(fragment.activityGroup, data, R.style.UnifyDialog);
		// The position is captured when the dialog opens, so it refers to the list as it stood at
		// that moment.
		dlg.setCallBack(new UsedDeleteConfirmListener(this, position));
		dlg.show();
	}
}
