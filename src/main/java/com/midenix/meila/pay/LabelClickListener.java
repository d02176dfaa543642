/*
 * Click handler for one label in a label grid. If the label is clickable, it toggles that label in
 * the group's selected map, broadcasts the change, sums the stock of the matching sub-wares, and
 * reports that stock to the handler and the listener.
 */
package com.midenix.meila.pay;

import android.view.View;

import com.midenix.meila.bean.WareSubWare;

import java.util.List;

class LabelClickListener implements View.OnClickListener {

	final String label;
	final LabelGroupView.LabelAdapter labelAdapter;
	LabelClickListener(LabelGroupView.LabelAdapter adapter, String label) {
		this.labelAdapter = adapter;
		this.label = label;
	}

	@Override
	public void onClick(View v) {
		if (labelAdapter.labelGroupView.isClickable(labelAdapter.labelChoice.field, label)) {
			// Clicking the selected label clears the whole field, so the field has no choice;
			// clicking any other label replaces the field's value.
			if (labelAdapter.labelGroupView.isSelected(labelAdapter.labelChoice.field, label)) {
				labelAdapter.labelGroupView.selectedLabels.remove(labelAdapter.labelChoice.field);
				labelAdapter.labelGroupView.toldHuatiDetailActivity();
			} else {
				labelAdapter.labelGroupView.addSelected(labelAdapter.labelChoice.field, label);
				labelAdapter.labelGroupView.toldHuatiDetailActivity();
			}
			List<WareSubWare> wares = labelAdapter.labelGroupView.getSelectedWare();
			int storageCount = labelAdapter.labelGroupView.getStorageCount(wares);
			labelAdapter.labelGroupView.handler.sendEmptyMessage(61);
			labelAdapter.labelGroupView.handler.sendMessage(labelAdapter.labelGroupView.handler.obtainMessage(61, storageCount));
			if (labelAdapter.labelGroupView.listener != null) {
				// The listener gets the first matching sub-ware, or null when none match or the
				// selection is empty.
				labelAdapter.labelGroupView.listener.onclick(storageCount, (wares == null || wares.size() == 0) ? null : wares.get(0));
			}
		}
	}
}
