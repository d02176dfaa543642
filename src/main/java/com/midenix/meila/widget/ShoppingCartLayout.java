/*
 * A FrameLayout that shows a shopping cart summary, with a price text and an extra text from an
 * inflated layout. setData shows the cart price when it is positive. It shows the extra text only
 * when there are two or more wares. Clicks go to a ShoppingCartClickListener built with this
 * layout. The cart, wares, purchase info, click callback and statistic labels are kept in
 * package-visible fields.
 */
package com.midenix.meila.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MbuyPurchaseInfo;
import com.midenix.meila.bean.MbuyShoppingCart;
import com.midenix.meila.bean.MerchantWareInfo;
import com.midenix.meila.util.StringUtils;

import java.util.List;

public class ShoppingCartLayout extends FrameLayout {
	Activity activity;
	
	private TextView priceView;
	private TextView endView;
	
	MbuyShoppingCart shoppingCart;
	List<MerchantWareInfo> wares;
	MbuyPurchaseInfo purchaseInfo;
	
	public interface OnClickCallback{
		public void onClick();
	}
	
	OnClickCallback onClickCallback;
	
	/**
	 * Built during field initialization, before init runs, so initView can attach it.
	 */
	View.OnClickListener clickListener = new ShoppingCartClickListener(this);

	public ShoppingCartLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ShoppingCartLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ShoppingCartLayout(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		// The context must be an Activity; any other context throws ClassCastException from the
		// cast.
		activity = (Activity) context;
		initView(context);
	}
	
	public void setEnableClick(boolean enable)
	{
		if(enable)
		{
			this.setOnClickListener(clickListener);
		}
		else 
		{
			this.setOnClickListener(null);
		}
	}

	
	private void initView(Context context) {
		// The layout is added with this FrameLayout's default params, since the root params are
		// dropped when inflating with a null parent.
		View view = LayoutInflater.from(context).inflate(R.layout.shopping_cart_in_makeuplist_layout, null);
		addView(view);
		priceView = (TextView) view.findViewById(R.id.tv_price);
		endView = (TextView) view.findViewById(R.id.tv_end);
		

		// Clicks are on by default; setEnableClick(false) removes the listener.
		this.setOnClickListener(clickListener);
	}

	public void setData(MbuyShoppingCart cart, List<MerchantWareInfo> wares, MbuyPurchaseInfo purchaseInfo) {
		// purchaseInfo is stored even when cart is null, whereas a null cart leaves the previous
		// cart, wares and display unchanged.
		this.purchaseInfo = purchaseInfo;
		if (cart != null) {
			this.shoppingCart = cart;
			this.wares = wares;
			
			// A null price throws NullPointerException and a non-numeric one throws
			// NumberFormatException.
			double p = Double.parseDouble(cart.price);
			// A price of 0 or below leaves any earlier price text in place.
			if(p>0){
				priceView.setText(StringUtils.getFloatString(p));
			}
			
			// One ware, none, or null wares hide the extra text; two or more show it.
			if (wares != null && wares.size() > 1) {
				endView.setVisibility(View.VISIBLE);
			} else {
				endView.setVisibility(View.GONE);
			}
		}
	}
	
	public void setOnclickCallBack(OnClickCallback call)
	{
		this.onClickCallback = call;
	}
	
	String statPageName;
	String statModuleName;
	String statItemName;
	String statExtra;
	
	/**
	 * Stores the four statistic labels as given, nulls included.
	 */
	public void setClickStatRes(String page, String module, String item, String extra){
		this.statPageName = page;
		this.statModuleName = module;
		this.statItemName = item;
		this.statExtra = extra;
	}
	
}
