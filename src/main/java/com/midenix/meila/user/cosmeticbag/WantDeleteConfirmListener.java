/*
 * Confirmation callback for deleting a wanted product: confirming deletes the stored position
 * through the owner's fragment, and cancelling does nothing.
 */
package com.midenix.meila.user.cosmeticbag;

import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class WantDeleteConfirmListener implements UnifyPopupDialog.UnifyPopupCallback 
{
	final WantDeleteCallback owner;
	final int position;

	WantDeleteConfirmListener(WantDeleteCallback owner, int position) 
	{
		super();
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void positiveClick() 
	{
		owner.fragment.deleteProduct(position);
	}

	@Override
	public void negativeClick() 
	{}
}
