package com.midenix.meila.user.cosmeticbag;

/**
 * What the cosmetic-bag fragments tell the screen hosting them ({@link MengzhuCosmeticbagActivity}).
 * The fragments report a new count for a tab through setTabTitle after setting it on themselves,
 * so the host only rebuilds its tab titles from the fragments.
 */
public abstract class UserCosmeticbagCallBack implements BaseCosmeticbagFragment.TabTitleCallback {

	public abstract void onAddProductButtonClicked(int requestType);

	public abstract void onTitleChanged();

	public abstract void onRefreshSuccess();

	@Override
	public void setTabTitle(int count, int tabIdx) {
		onTitleChanged();
	}
}
