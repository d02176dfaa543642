/*
 * Builds one label grid per ware choice and keeps the picks in a single field-to-label map shared
 * by every grid. A sub-ware lists field names and values at matching indexes. Filtering sub_wares
 * by each selected pair leaves the sub-wares that fit, and summing their left_count gives the
 * stock. isClickable uses this to grey out labels that would leave no stock, and
 * LabelClickListener changes the map, broadcasts it and reports the stock.
 */
package com.midenix.meila.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.BaseListAdapter;
import com.midenix.meila.bean.WareChoices;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.bean.WareSubWare;
import com.midenix.meila.widget.WrapGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class LabelGroupView {

	private Activity activity;
	/**
	 * Target of message 61 from LabelClickListener, which carries the stock count as obj.
	 */
	Handler handler;
	WareItem wareItem;
	TextView titleView;
	WrapGridView labelGrid;
	/**
	 * Maps each field name to its chosen label. A map passed to the constructor is the same object
	 * used here, so changes show on both sides.
	 */
	HashMap<String, String> selectedLabels;
	OnLabelSelectedListener listener;

	public interface OnLabelSelectedListener {
		public void onclick(int storageCount, WareSubWare wareSubWare);
	}

	public LabelGroupView(Activity activity, WareItem wareItem, Handler handler, OnLabelSelectedListener listener, HashMap<String, String> selectedLabels) {
		this.activity = activity;
		this.wareItem = wareItem;
		this.handler = handler;
		this.listener = listener;
		if (selectedLabels == null)
			this.selectedLabels = new LinkedHashMap<String, String>();
		else
			this.selectedLabels = selectedLabels;
	}

	/**
	 * Tries label in field, filters sub_wares by the whole map, then restores the old value or
	 * removes the field. Returns true only when some sub-ware matches and their left_count sum is
	 * positive; no wareItem or no sub_wares gives false. Example: with {color: red}, testing size
	 * M finds the red/M sub-wares, whose left_count of 0 and 3 sum to 3, so M is clickable.
	 */
	public boolean isClickable(String field, String label) {
		if (wareItem != null) {
			if (selectedLabels == null) {
				return true;
			} else {
				String oldValue = selectedLabels.get(field);
				boolean hasOldValue = false;
				boolean hasField = false;
				if (oldValue == null) {
					hasField = false;
					hasOldValue = false;
				} else {
					hasOldValue = true;
					hasField = true;
				}
				// Remove-then-put moves an existing field to the end of a LinkedHashMap, and the
				// restore below does the same, so that field ends up last in iteration order.
				if (hasField) {
					selectedLabels.remove(field);
					selectedLabels.put(field, label);
				} else {
					selectedLabels.put(field, label);
				}
				if (wareItem.sub_wares != null && wareItem.sub_wares.size() > 0) {
					List<WareSubWare> wares = getWare();
					if (hasOldValue) {
						selectedLabels.remove(field);
						selectedLabels.put(field, oldValue);
					} else {
						selectedLabels.remove(field);
					}
					if (wares != null && getStorageCount(wares) > 0)
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Unlike getWare, an empty map gives null rather than all sub-wares, so clearing the last
	 * field reports no sub-ware.
	 */
	public List<WareSubWare> getSelectedWare() {
		if (selectedLabels != null && selectedLabels.size() > 0) {
			List<WareSubWare> wares = wareItem.sub_wares;
			Set<String> keys = selectedLabels.keySet();
			Iterator<String> it = keys.iterator();
			while (it.hasNext()) {
				String key = it.next();
				String value = selectedLabels.get(key);
				wares = hasStorage(wares, key, value);
				if (wares == null) {
					return null;
				}
			}
			return wares;
		}
		return null;
	}

	/**
	 * A null or empty map leaves sub_wares unfiltered.
	 */
	public List<WareSubWare> getWare() {
		if (selectedLabels != null) {
			List<WareSubWare> wares = wareItem.sub_wares;
			Set<String> keys = selectedLabels.keySet();
			Iterator<String> it = keys.iterator();
			while (it.hasNext()) {
				String key = it.next();
				String value = selectedLabels.get(key);
				wares = hasStorage(wares, key, value);
				if (wares == null) {
					return null;
				}
			}
			return wares;
		} else {
			return wareItem.sub_wares;
		}
	}

	/**
	 * Returns a new list of the sub-wares that hold the pair field=label; stock is not checked
	 * here. ware must be non-null.
	 */
	public List<WareSubWare> hasStorage(List<WareSubWare> ware, String field, String label) {
		List<WareSubWare> subWares = new ArrayList<WareSubWare>();
		for (WareSubWare wareSubWare : ware) {
			if (isHas(wareSubWare, field, label)) {
				subWares.add(wareSubWare);
			}
		}
		return subWares;
	}

	/**
	 * fields and attrs pair up by index and are scanned up to the shorter length. Example: fields
	 * [color, size] with attrs [red, M] matches (size, M) at index 1.
	 */
	public boolean isHas(WareSubWare wareSubWare, String field, String label) {
		if (wareSubWare == null || wareSubWare.fields == null || wareSubWare.attrs == null) {
			return false;
		}

		int i = 0;
		while (i < wareSubWare.fields.size() && i < wareSubWare.attrs.size()) {
			String which_field = wareSubWare.fields.get(i);
			String which_label = wareSubWare.attrs.get(i);
			if (field.equals(which_field) && label.equals(which_label)) {
				return true;
			}
			i++;
		}
		return false;
	}

	/**
	 * titleView and labelGrid are overwritten on each call, so they hold the last grid built.
	 */
	public View getView(WareChoices waveLabels) {
		View view = LayoutInflater.from(activity).inflate(R.layout.item_ware_lables, null);
		titleView = (TextView) view.findViewById(R.id.title_tv);
		titleView.setText(waveLabels.field);
		labelGrid = (WrapGridView) view.findViewById(R.id.gv_lables);
		labelGrid.setLayoutPanding(activity.getResources().getDimensionPixelSize(R.dimen.px_80));
		labelGrid.setItemPanding(activity.getResources().getDimensionPixelSize(R.dimen.px_80));
		labelGrid.setTextSize(activity.getResources().getDimensionPixelSize(R.dimen.px_26));
		LabelAdapter labelAdapter = new LabelAdapter(waveLabels);
		labelGrid.setAdapter(labelAdapter);
		return view;
	}

	public boolean isSelected(String field, String label) {
		if (TextUtils.isEmpty(field)) {
			return false;
		} else if (selectedLabels == null || selectedLabels.size() <= 0) {
			return false;
		} else {
			String ret = selectedLabels.get(field);
			if (!TextUtils.isEmpty(ret)) {
				return ret.equals(label);
			} else {
				return false;
			}
		}
	}

	/**
	 * Every non-empty field ends up mapped to label; an empty field is ignored.
	 */
	public void addSelected(String field, String label) {
		if (!TextUtils.isEmpty(field)) {
			if (selectedLabels != null && selectedLabels.size() > 0) {
				if (!TextUtils.isEmpty(selectedLabels.get(field))) {
					selectedLabels.remove(field);
					selectedLabels.put(field, label);
				} else {
					selectedLabels.put(field, label);
				}
			} else {
				selectedLabels.put(field, label);
			}
		}
	}

	public void toldHuatiDetailActivity() {
		Intent intent = new Intent("WareLablesViewCreator.ACTION_SELECTED_LABLES_CHANGED");
		intent.putExtra("ware_lables", selectedLabels);
		activity.sendBroadcast(intent);
	}

	/**
	 * Null entries are skipped, and a null or empty list gives 0. Example: left_count values of 2
	 * and 5 give 7.
	 */
	public int getStorageCount(List<WareSubWare> ware) {
		int count = 0;
		if (ware != null && ware.size() > 0) {
			for (WareSubWare wareSubWare : ware) {
				if (wareSubWare != null)
					count += wareSubWare.left_count;
			}
		}
		return count;
	}

	/**
	 * Returns the field of the first choice, in label_choices order, that has no entry in the map.
	 * Returns null when every field is set or there are no choices.
	 */
	public String noSelectedfiled() {
		if(wareItem != null && wareItem.label_choices != null && wareItem.label_choices.size() > 0)
		{
			for(WareChoices wareChoices : wareItem.label_choices)
			{
				if(wareChoices != null)
				{
					if(selectedLabels != null && selectedLabels.size() > 0)
					{
						if(selectedLabels.get(wareChoices.field) == null)
							return wareChoices.field;
					}else
					{
						return wareChoices.field;
					}
				}
			}
			return null;
		}

		return null;
	}
	class LabelAdapter extends BaseListAdapter {
		private List<String> labelValues;
		WareChoices labelChoice;
		// outer view, reached by LabelClickListener
		final LabelGroupView labelGroupView = LabelGroupView.this;

		class ViewHolder {
			TextView titleView;
		}

		public LabelAdapter(WareChoices waveLabels) {
			this.labelValues = waveLabels.attrs;
			this.labelChoice = waveLabels;
		}

		@Override
		public int getCount() {
			// Reading the count auto-selects a choice that has exactly one value, so once the grid
			// has been counted that field is never returned by noSelectedfiled.
			if (labelValues != null && labelValues.size() == 1)
				selectedLabels.put(labelChoice.field, labelValues.get(0));
			return labelValues == null ? 0 : labelValues.size();
		}

		@Override
		public String getItem(int position) {
			return labelValues == null ? null : labelValues.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position) {
			ViewHolder viewHolder = null;
			View itemView = null;
			if (itemView == null) {
				viewHolder = new ViewHolder();
				itemView = LayoutInflater.from(activity).inflate(R.layout.item_ware_lables_list, null);
				viewHolder.titleView = (TextView) itemView.findViewById(R.id.tv_tag1);
				itemView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) itemView.getTag();
			}

			String labelValue = labelValues.get(position);
			if (labelValue != null) {
				viewHolder.titleView.setVisibility(View.VISIBLE);
				viewHolder.titleView.setText(labelValue);

				// Three styles: filled with white text when selected, outlined with dark grey text
				// when selectable, and pale when no stock would remain.
				if (isClickable(labelChoice.field, labelValue)) {
					if (isSelected(labelChoice.field, labelValue)) {
						viewHolder.titleView.setBackgroundResource(R.drawable.corner_d4_ff7bg);
						viewHolder.titleView.setTextColor(Color.WHITE);
					} else {
						viewHolder.titleView.setBackgroundResource(R.drawable.corner_d4line_whitebg);
						viewHolder.titleView.setTextColor(Color.parseColor("#666666"));
					}
				} else {
					viewHolder.titleView.setBackgroundResource(R.drawable.corner_d4_f2bg);
					viewHolder.titleView.setTextColor(Color.parseColor("#cccccc"));
				}
				viewHolder.titleView.setOnClickListener(new LabelClickListener(this, labelValue));
			}

			return itemView;
		}
	}
}
