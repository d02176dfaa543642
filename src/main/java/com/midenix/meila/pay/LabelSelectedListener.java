/*
 * Applies a label change to the style-choice screen. It refreshes the view and stores the matched
 * sub-ware. It then shows that sub-ware's image, price and stock, or, when none matches, the
 * ware's main image, price and left_count.
 */
package com.midenix.meila.pay;

import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.WareSubWare;

class LabelSelectedListener implements LabelGroupView.OnLabelSelectedListener {

	final WareStyleChoiceActivity activity;
	LabelSelectedListener(WareStyleChoiceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onclick(int storageCount, WareSubWare wareSubWare) {
		activity.refreshView();
		activity.selectedSubWare = wareSubWare;
		String imageUrl = null;
		if (wareSubWare != null) {
			activity.storageCount = storageCount;
			if (wareSubWare.img_all != null) {
				activity.initTitleView(wareSubWare.img_all.thumb(), activity.title, wareSubWare.price);
			}
		} else if (activity.ware != null) {
			if (activity.ware.imgs != null && activity.ware.imgs.size() > 0) {
				ImgItem mainImg = activity.ware.imgs.get(0);
				if (mainImg != null) {
					imageUrl = mainImg.img;
				}

				activity.initTitleView(imageUrl, activity.title, activity.ware.price);
			}
			activity.storageCount = activity.ware.left_count;
		}
		activity.storageCountText.setText("库存" + " （" + activity.storageCount + "件)");
		// The buy count is clamped down to the new stock only when a sub-ware matched; with no
		// match it keeps its value.
		if (activity.buyCount > storageCount) {
			if (wareSubWare != null) {
				activity.buyCount = storageCount;
				activity.initBuyCountView();
			}
		}
	}

}
