/*
 * Handles the buy-source choice: the last entry records an in-store purchase with a zero price and
 * moves focus to the price field, and any other entry opens that mall's site for a result.
 */
package com.midenix.meila.user.cosmeticbag;

import android.content.DialogInterface;
import android.content.Intent;

import com.midenix.meila.bean.Cosmeticbag;
import com.midenix.meila.bean.MallSite;
import com.midenix.meila.bean.Purchase;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.webView.ChooseWebMallActivity;

import java.util.ArrayList;

class MallChoiceListener implements DialogInterface.OnClickListener {
	final LoadMallSitesTask parent;
	final String[] items;
	final ArrayList mallSites;

	MallChoiceListener(LoadMallSitesTask parent, String[] items, final ArrayList mallSites) {
		super();
		this.parent = parent;
		this.items = items;
		this.mallSites = mallSites;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// the last item is the physical store entry
		if (which == items.length - 1) {
			// A bag is created if none is held, and any earlier purchase is replaced.
			if (parent.activity.cosmeticbag == null) parent.activity.cosmeticbag = new Cosmeticbag();
			parent.activity.cosmeticbag.purchase = new Purchase();
			parent.activity.cosmeticbag.purchase.channel = "实体店";
			parent.activity.cosmeticbag.purchase.price = 0.0;
			parent.activity.fillPurchase();
			parent.activity.buyPriceEdit.requestFocus(66);
			ToastUtil.showSoftInput(parent.activity.currentActivity);
		} else {
			// The index maps straight into mallSites because the in-store entry sits after all the
			// mall titles; the result comes back to the group under request code 1016.
			Intent it = ChooseWebMallActivity.getStartActIntent(parent.group, ((MallSite) mallSites.get(which)).url);
			parent.group.startActivityForResult(it, 1016);
		}
	}
}
