/*
 * Confirmation callback for deleting a used-bag row: confirming deletes the row at the stored
 * position through the owner's fragment, and cancelling does nothing.
 */
package com.midenix.meila.user.cosmeticbag;

import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class UsedDeleteConfirmListener implements UnifyPopupDialog.UnifyPopupCallback 
{
	final DeleteClickListener owner;
	final int position;

	UsedDeleteConfirmListener(DeleteClickListener owner, int position) {
		super();
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void positiveClick() 
	{
		owner.fragment.deleteCosmeticbag(position);
	}

	@Override
	public void negativeClick() 
	{}
}
