/*
 * Handles delete taps in the wanted-products adapter by showing a confirmation dialog titled with
 * a delete question and a delete button. Confirming goes through WantDeleteConfirmListener to the
 * fragment's deleteProduct for that position.
 */
package com.midenix.meila.user.cosmeticbag;

import com.midenix.meila.R;
import com.midenix.meila.adapter.WantProductAdapter;
import com.midenix.meila.bean.UnifyDialogData;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class WantDeleteCallback implements WantProductAdapter.WantDeleteListener 
{
	final UserCosmeticbagWantFragment fragment;
	WantDeleteCallback(UserCosmeticbagWantFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onDel(int position) 
	{
		UnifyDialogData udd = new UnifyDialogData();
		udd.okString = "删除";
		udd.title = "确定删除该产品吗?";
		UnifyPopupDialog dialog = new UnifyPopupDialog(fragment.activityGroup, udd, R.style.UnifyDialog);
		dialog.setCallBack(new WantDeleteConfirmListener(this,position));
		// Not cancelable, so the back key does not dismiss it; the user must pick a button.
		dialog.setCancelable(false);
		dialog.show();
	}
}
