/*
 * Binds seller orders into list rows that show the trade number, buyer name, refund note, a block
 * of ware rows, a price summary and an action button. getView reuses row views through an
 * OrderViewHolder tag. On each bind it rebuilds the ware block from views produced by a fresh
 * OrderWareListAdapter. The adapter-wide showAllWares flag decides how many wares every order
 * shows. Each click listener is built with this adapter and, where it needs one, the bound order.
 * setDataList only stores the list, so the caller must refresh the list after calling it.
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
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.DateUtils;

import java.util.List;

/**
 * Order list. Each row shows up to two wares until any "more" link is tapped, after which every
 * order shows all of its wares.
 */
public class SellerOrderListAdapter extends BaseAdapter
{
	/**
	 * Orders shown by the list. getCount treats null as zero rows.
	 */
	private List<OrderDetail> dataList;
	private LayoutInflater inflater;
	private BitmapManager imageLoader;	
	public BitmapCoder.ImageCallback imageLoadCallback;
	BaseActivityGroup activity;
	Handler handler;
	/**
	 * Starts false, which limits every order to two ware rows. Once true, every ware of every
	 * order is shown until the adapter is rebuilt.
	 */
	boolean showAllWares = false;
	
	
	/**
	 * The activity feeds the inflater, the bitmap loader and each per-row ware adapter, and it is
	 * kept with the handler for the click listeners.
	 */
	public SellerOrderListAdapter(BaseActivityGroup c,Handler h)
	{
		this.imageLoadCallback = new OrderImageLoadCallback(this);
		this.activity = c;
		this.handler = h;
		inflater = LayoutInflater.from(c);
		this.imageLoader = new BitmapManager(c);
		// This OrderWareListAdapter is created and then dropped; it is not kept anywhere.
		new OrderWareListAdapter(activity, false);
	}   
	
	public void setDataList(List<OrderDetail> datas)
	{
		this.dataList = datas;
	}
	

	public int getCount() {
		return dataList==null?0:dataList.size();
	}

	/**
	 * Returns the position, not the OrderDetail. Callers that need the order must read it from
	 * dataList themselves.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder itemElement;
		// Starts at two and is recomputed below only when the order has a ware list. With a null
		// ware list no ware rows are added at all.
		int wareshowCount = 2;
		// Reuse depends only on a non-null convertView, so every view in this list must have an
		// OrderViewHolder tag.
		if(convertView==null)
		{
			itemElement = new OrderViewHolder();
			convertView = inflater.inflate(R.layout.item_orders_list, parent, false);
			
			itemElement.userInfoLayout = (LinearLayout) convertView.findViewById(R.id.userinfo_layout);
			itemElement.nameText = (TextView) convertView.findViewById(R.id.name_tv);
			itemElement.tradeNoText = (TextView) convertView.findViewById(R.id.tv_trade_no);
			itemElement.waresLayout = (LinearLayout) convertView.findViewById(R.id.rl_ware_info);
			itemElement.moreText = (TextView) convertView.findViewById(R.id.tv_more_ordail);
			itemElement.totalPriceText = (TextView) convertView.findViewById(R.id.total_price_tv);
			itemElement.timeText = (TextView) convertView.findViewById(R.id.time_tv);
			itemElement.toDoButton = (Button) convertView.findViewById(R.id.to_do_btn);
			itemElement.refundText = (TextView) convertView.findViewById(R.id.refund_detail_tv);
			
			convertView.setTag(itemElement);
		}
		else
		{
			itemElement = (OrderViewHolder)convertView.getTag();
		}
		                                   
		// A null entry skips every bind step below, so a recycled row keeps the previous order's
		// content.
		OrderDetail detail = dataList.get(position);
		
		if (detail != null) {
			//订单号
			if (!TextUtils.isEmpty(detail.trade_no)) {
				itemElement.tradeNoText.setVisibility(View.VISIBLE);
				itemElement.tradeNoText.setText("订单号"+detail.trade_no);
			}
			else {
				itemElement.tradeNoText.setVisibility(View.GONE);
			}

			//用户名字
			if (detail.buyer != null) {
				itemElement.userInfoLayout.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(detail.buyer.nickname)) {
					itemElement.nameText.setVisibility(View.VISIBLE);
					itemElement.nameText.setText(detail.buyer.nickname);
				}
				else {
					itemElement.nameText.setVisibility(View.GONE);
				}
	
                // A new listener is made on each bind, so it carries the current order and not the
                // order a recycled row last showed.
                itemElement.userInfoLayout.setOnClickListener(new OrderBuyerClickListener(this, detail));
			}
			else{
				itemElement.userInfoLayout.setVisibility(View.GONE);
			}


			// Refund text shows only for refund_status other than 0 and 1, and only when
			// refund_text is non-empty.
			if (detail.refund_status != 0
					&& detail.refund_status != 1 
					&& !TextUtils.isEmpty(detail.refund_text)){
				itemElement.refundText.setVisibility(View.VISIBLE);
				itemElement.refundText.setText(detail.refund_text);
			}
			else{
				itemElement.refundText.setVisibility(View.GONE);
			}


			//装载商品隐藏的list
			
			if (detail.wares != null) {
				// A fresh ware adapter per bind. It is used only to produce row views and is never
				// attached to a list.
				OrderWareListAdapter waresAdapter = new OrderWareListAdapter(activity, false);
				waresAdapter.setDataList(detail.wares);
				
				// The label counts the hidden wares; 5 wares gives "查看其余3件商品".
				if (detail.wares.size() > 2 && !showAllWares) {
					itemElement.moreText.setVisibility(View.VISIBLE);
					itemElement.moreText.setText("查看其余"+(detail.wares.size()-2)+"件商品");
					// showAllWares is adapter-wide, so one tap expands every order, not just this
					// one.
					itemElement.moreText.setOnClickListener(new MoreWaresClickListener(this));
				}else {
					itemElement.moreText.setVisibility(View.GONE);
				}
				
				// Trace: 5 wares collapsed gives 2, 1 ware gives 1, and 5 wares with showAllWares
				// set gives 5.
				if (showAllWares) {
					wareshowCount = detail.wares.size();
				}else {
					if (detail.wares.size() > 2) {
						wareshowCount = 2;
					}else {
						wareshowCount = detail.wares.size();
					}
				}
				
				// Rows are rebuilt from nothing on each bind, because a recycled layout still
				// holds the previous order's wares.
				itemElement.waresLayout.removeAllViews();
				for (int i = 0; i < wareshowCount; i++) {
					if (i >= 0 && i < detail.wares.size()) {
						// No convertView is passed, so no earlier ware row is offered back for
						// reuse.
						View v = waresAdapter.getView(i, null, null);
						itemElement.waresLayout.addView(v);
					}
				}
			}
			
			// Set even when wares is null, so a tap on the ware area always refers to the order
			// bound last.
			itemElement.waresLayout.setOnClickListener(new SellerOrderDetailClickListener(this, detail));
			
			//总价
			if (!TextUtils.isEmpty(getTotlePriceString(detail))) {
				itemElement.totalPriceText.setText(getTotlePriceString(detail));
			}
			
			//按钮
			if (detail.status == 11) {
				itemElement.toDoButton.setBackgroundResource(R.drawable.corner_d4_ff7bg);
				itemElement.toDoButton.setTextColor(Color.WHITE);
			}else {
				itemElement.toDoButton.setBackgroundColor(Color.WHITE);
				itemElement.toDoButton.setTextColor(Color.parseColor("#ff7da8"));
			}
			
			// An empty label hides the button, so no action is offered for that order.
			if (!TextUtils.isEmpty(detail.getToDoBtnString(true))) {
				itemElement.toDoButton.setText(detail.getToDoBtnString(true));
				itemElement.toDoButton.setVisibility(View.VISIBLE);
				itemElement.toDoButton.setOnClickListener(new OrderToDoClickListener(this, detail));
			}
			else {
				itemElement.toDoButton.setVisibility(View.GONE);
			}
			
			//时间
			if (detail.pay_time > 0) {
				itemElement.timeText.setVisibility(View.GONE);
				itemElement.timeText.setText(DateUtils.getHuatiTimeString(detail.pay_time));
			}
			else {
				itemElement.timeText.setVisibility(View.GONE);
				itemElement.timeText.setText("");
			}
		}
	
		return convertView;
	}          

	/**
	 * The postage part appears for postage of 0 or more and the paid part only when the total is
	 * above 0. For example, postage 0 and total 9.9 give "邮费：￥0.00  实付：￥9.90".
	 */
	public String getTotlePriceString(OrderDetail detail) {
		
		String valueString = "";
		if(detail != null)
		{
			// A negative postage leaves out the postage part. With postage -1 and total 9.9 the
			// result starts with two spaces: "  实付：￥9.90".
			if(detail.postage >=0)
			{
				valueString += "邮费：￥"+String.format("%.2f", detail.postage);
			}
			
			// A total of zero or less leaves out the paid part, so postage -1 with total 0, or a
			// null detail, gives an empty string.
			if (detail.total_price > 0) {
				valueString += "  实付：￥"+String.format("%.2f", detail.total_price);
			}
		}
		return valueString;
	}	

	/**
	 * Holds the row's child views, found once when the row is inflated and read back through the
	 * view tag on reuse.
	 */
	class OrderViewHolder
	{
		LinearLayout userInfoLayout;
		TextView nameText;
		/**
		 * 订单号
		 */
		private TextView tradeNoText;
		/**
		 * 装多个商品
		 */
		private LinearLayout waresLayout;
		/**
		 * 隐藏的商品
		 */
		private TextView moreText;
		private TextView totalPriceText;
		private TextView timeText;
		private Button toDoButton;
		private TextView refundText;
	}
}
