/*
 * Binds a list of orders to rows that show the first ware's seller, ware item views, refund text,
 * a price line and an action button. getView keeps an OrderViewHolder in each row's tag. On every
 * bind it rebuilds the ware views by asking a new OrderWareListAdapter for up to two rows, or for
 * all of them once showAllWares is set. Clicks go to small listener classes that read the
 * package-private activity, handler and showAllWares fields: the action button posts message 57 to
 * the handler, and ShowMoreWaresClickListener sets showAllWares and refreshes the list.
 */
package com.midenix.meila.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.OrderDetail;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.DateUtils;

import java.util.List;

/**
 * Order list; each row rebuilds its ware views through a fresh OrderWareListAdapter.
 */
public class OrderListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private BitmapManager imageLoader;
	private List<OrderDetail> orders;
	/**
	 * Shared by all rows, so one "more" click expands every order; setDataList does not reset it.
	 */
	boolean showAllWares = false;
	public BitmapCoder.ImageCallback imageLoadListener = new OrderImageLoadListener(this);
	BaseActivityGroup activity;
	Handler handler;

	public OrderListAdapter(BaseActivityGroup activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		inflater = LayoutInflater.from(activity);
		imageLoader = new BitmapManager(activity);
		OrderWareListAdapter wareListAdapter = new OrderWareListAdapter(activity,
				false);
	}

	/**
	 * Keeps the given list by reference and does not notify; callers must call
	 * notifyDataSetChanged to redraw.
	 */
	public void setDataList(List<OrderDetail> orders) {
		this.orders = orders;
	}

	@Override
	public int getCount() {
		// Before setDataList, or with a null list, the adapter reports zero rows instead of
		// failing.
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the OrderDetail; callers that need the order must index the
		// list they passed in.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		OrderViewHolder holder;
		// The first bind inflates the row and caches its child views in a holder kept in the tag,
		// so recycled rows skip the lookups.
		if (convertView == null) {
			holder = new OrderViewHolder();
			convertView = inflater.inflate(R.layout.item_orders_list, parent,
					false);
			holder.userInfoLayout = (LinearLayout) convertView
					.findViewById(R.id.userinfo_layout);
			holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
			holder.waresLayout = (LinearLayout) convertView
					.findViewById(R.id.rl_ware_info);
			holder.moreView = (TextView) convertView
					.findViewById(R.id.tv_more_ordail);
			holder.totalPriceView = (TextView) convertView
					.findViewById(R.id.total_price_tv);
			holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
			holder.toDoButton = (Button) convertView
					.findViewById(R.id.to_do_btn);
			holder.refundView = (TextView) convertView
					.findViewById(R.id.refund_detail_tv);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}

		// A null order leaves the recycled row showing what it displayed before.
		final OrderDetail order = orders.get(position);
		if (order != null) {
			// The seller header comes from the first ware only; it is hidden when there are no
			// wares or when that ware lacks a seller or user.
			if (order.wares != null && order.wares.size() > 0) {
				final WareItem ware = order.wares.get(0);
				if (ware != null && ware.seller != null
						&& ware.seller.user != null) {
					holder.userInfoLayout.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(ware.seller.user.nickname)) {
						holder.nameView.setVisibility(View.VISIBLE);
						holder.nameView.setText(ware.seller.user.nickname);
					} else {
						holder.nameView.setVisibility(View.GONE);
					}

					holder.userInfoLayout
							.setOnClickListener(new OrderUserClickListener(this,
									ware));
				} else {
					holder.userInfoLayout.setVisibility(View.GONE);
				}
			} else {
				holder.userInfoLayout.setVisibility(View.GONE);
			}

			// Refund text shows only for a refund_status other than 0 and 1 with non-empty text;
			// for example, status 2 with text shows it.
			if (order.refund_status != 0 && order.refund_status != 1
					&& !TextUtils.isEmpty(order.refund_text)) {
				holder.refundView.setVisibility(View.VISIBLE);
				holder.refundView.setText(order.refund_text);
			} else {
				holder.refundView.setVisibility(View.GONE);
			}

			if (order.wares != null) {

				// A new ware adapter per bind, fed this order's wares; passing a null convertView
				// below makes it build a standalone view for each ware.
				OrderWareListAdapter wareAdapter = new OrderWareListAdapter(activity,
						false);
				wareAdapter.setDataList(order.wares);

				View waresItemView;
				// For example, with 5 wares and no expansion, the link reads 查看其余3件商品 and only two
				// wares are drawn.
				if (order.wares.size() > 2 && !showAllWares) {
					holder.moreView.setVisibility(View.VISIBLE);
					holder.moreView.setText("查看其余" + (order.wares.size() - 2)
							+ "件商品");
					holder.moreView
							.setOnClickListener(new ShowMoreWaresClickListener(
									this));
				} else {
					holder.moreView.setVisibility(View.GONE);
				}
				int size = 0;

				// size caps the drawn wares: 1 ware gives 1, 5 wares give 2, or 5 once
				// showAllWares is true.
				if (showAllWares) {
					size = order.wares.size();
				} else {
					if (order.wares.size() > 2)
						size = 2;
					else
						size = order.wares.size();
				}

				// Clearing first is required because the layout belongs to a recycled row and
				// would otherwise keep the previous order's wares.
				holder.waresLayout.removeAllViews();
				for (int i = 0; i < size; i++) {
					if(i>=0 && i <order.wares.size()){
						waresItemView = wareAdapter.getView(i, null, null);
						holder.waresLayout.addView(waresItemView);
					}
				}
			}

			holder.waresLayout
					.setOnClickListener(new OrderDetailClickListener(this,
							order));

			if (!TextUtils.isEmpty(getTotlePriceString(order))) {
				holder.totalPriceView.setText(getTotlePriceString(order));
			}

			// Statuses 41, 91 and 95 get a white button with pink text; every other status gets
			// the rounded drawable with white text.
			if (order.status == 41
					|| order.status == 91
					|| order.status == 95) {
				holder.toDoButton.setBackgroundColor(Color.WHITE);
				holder.toDoButton.setTextColor(Color.parseColor("#ff7da8"));
			} else {
				holder.toDoButton.setBackgroundResource(R.drawable.corner_d4_ff7bg);
				holder.toDoButton.setTextColor(Color.WHITE);
			}
			// The button shows only when the order supplies a label; its click posts the order to
			// the handler as message 57.
			if (!TextUtils.isEmpty(order.getToDoBtnString(false))) {
				holder.toDoButton.setText(order.getToDoBtnString(false));
				holder.toDoButton.setVisibility(View.VISIBLE);
				holder.toDoButton
						.setOnClickListener(new ToDoButtonClickListener(this,
								order));
			} else {
				holder.toDoButton.setVisibility(View.GONE);
			}

			if (order.pay_time > 0) {
				holder.timeView.setVisibility(View.GONE);
				holder.timeView.setText(DateUtils
						.getHuatiTimeString(order.pay_time));
			} else {
				holder.timeView.setVisibility(View.GONE);
				holder.timeView.setText("");
			}

		}
		return convertView;
	}

	/**
	 * Builds the price line from postage and total. For example, postage 0 and total 12.5 give
	 * 邮费：￥0.00  实付：￥12.50. A zero total drops the paid part, and a negative postage leaves only
	 * the paid part, starting with two spaces.
	 */
	public String getTotlePriceString(OrderDetail order) {
		String str = "";
		if (order != null) {
			if (order.postage >= 0) {
				str = "邮费：￥" + String.format("%.2f", order.postage);
			}
			if (order.total_price > 0) {
				str += "  实付：￥" + String.format("%.2f", order.total_price);
			}
		}
		return str;
	}

	/**
	 * Per-row cache of child views, stored as the row's tag.
	 */
	class OrderViewHolder {
		LinearLayout userInfoLayout;
		TextView nameView;
		LinearLayout waresLayout;
		TextView moreView;
		TextView totalPriceView;
		TextView timeView;
		Button toDoButton;
		TextView refundView;
	}

}
