/*
 * Shows a list of PriseItem entries in item_userprises_activity rows with product title, order
 * status and a formatted creation time, and makes each row open the item's jump target through
 * PriseItemClickListener. The list comes from the constructor or from setDataList.
 */
package com.midenix.meila.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.PriseItem;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户特惠订单列表的适配器
 * 
 */
public class UserPriseListAdapter extends BaseAdapter {
	BaseActivityGroup activity;
	private List<PriseItem> items;
	private Handler handler;

	/**
	 * Leaves activity and items null; getCount reports 0 until setDataList supplies data, and rows
	 * need activity to inflate.
	 */
	public UserPriseListAdapter() {
	}

	public UserPriseListAdapter(BaseActivityGroup activity, List<PriseItem> items, Handler handler) {
		this.activity = activity;
		this.items = items;
		this.handler = handler;
	}

	public void setDataList(List<PriseItem> datas) {
		// A null argument becomes an empty list, so later getView calls never index null;
		// notifyDataSetChanged is left to the caller.
		if (datas != null)
			items = datas;
		else
			items = new ArrayList<PriseItem>();
	}

	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		UserPriseViewHolder holder = null;
		if (v == null) {
			holder = new UserPriseViewHolder();
			v = LayoutInflater.from(activity).inflate(R.layout.item_userprises_activity, null);
			holder.titleView = (TextView) v.findViewById(R.id.product_title);
			holder.statusView = (TextView) v.findViewById(R.id.order_status);
			holder.timeView = (TextView) v.findViewById(R.id.create_time);
			v.setTag(holder);
		} else
			holder = (UserPriseViewHolder) v.getTag();
		final PriseItem item = items.get(position);
		if (item != null) {
			holder.titleView.setText(item.product_title);
			holder.statusView.setText(item.order_status);
			String timeString = DateUtils.getSimple(item.create_time);
			// TextUtils.isEmpty covers both null and an empty result from DateUtils.getSimple,
			// hiding the time in either case.
			if (TextUtils.isEmpty(timeString)) {
				holder.timeView.setVisibility(View.GONE);
			} else {
				holder.timeView.setVisibility(View.VISIBLE);
				holder.timeView.setText(timeString);
			}
		}
		// Set outside the null check, so a null item still gets a listener, which then does
		// nothing.
		v.setOnClickListener(new PriseItemClickListener(this, item));
		return v;
	}

	class UserPriseViewHolder {
		public TextView titleView;
		public TextView statusView;
		public TextView timeView;
	}
	
}
