/*
 * Binds MerchantWareInfo rows for a merchant ware list. getView inflates or reuses
 * item_merchant_wareinfo and caches its views in a MerchantWareViewHolder on the tag. It then
 * fills the image, sold-out mark, title, price, struck-through original price and sold count. Rows
 * come only from the list given to setDataList, which sends no change notice itself. All images go
 * through one BitmapManager built with no arguments and called with no callback.
 */
package com.midenix.meila.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.MerchantWareInfo;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.StringUtils;

import java.util.List;

/**
 * List adapter for merchant wares; shows a sold-out mark when left_count is 0 and a struck-through
 * original price.
 */
public class MerchantWaresDialogAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Shared by every row. loadBitmap gets null callbacks, so the loader alone decides how the
	 * bitmap reaches the view.
	 */
	private BitmapManager bitmapLoader;

	private List<MerchantWareInfo> items;

	public MerchantWaresDialogAdapter(Context context) {
		this.context = context;
		bitmapLoader = new BitmapManager();
	}

	/**
	 * The list is held by reference, not copied; a null list makes the adapter report zero rows.
	 */
	public void setDataList(List<MerchantWareInfo> list) {
		this.items = list;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null when no list is set. A position past the end of a set list still throws
		// from List.get.
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled view is reused only if it is this row layout; any other view is replaced so
		// the cast of its tag below holds.
		if (view == null || view.getId() != R.id.item_merchant_wareinfo) {
			// The inflated root is expected to carry the id item_merchant_wareinfo. If it does
			// not, every row is inflated again instead of reused.
			view = LayoutInflater.from(context).inflate(R.layout.item_merchant_wareinfo, null);

			MerchantWareViewHolder viewHolder = new MerchantWareViewHolder();
			viewHolder.titleView = (TextView) view.findViewById(R.id.tv_title);
			viewHolder.icon = (ImageView) view.findViewById(R.id.iv_ware);
			viewHolder.soldOutIcon = (ImageView) view.findViewById(R.id.iv_sold_out);
			viewHolder.activityView1 = (TextView) view.findViewById(R.id.tv_act_1);
			viewHolder.activityView2 = (TextView) view.findViewById(R.id.tv_act_2);
			viewHolder.priceView = (TextView) view.findViewById(R.id.tv_price);
			viewHolder.purchaseSourceView = (TextView) view.findViewById(R.id.tv_purchase_source);
			viewHolder.soldCountView = (TextView) view.findViewById(R.id.tv_has_buy_count);
			view.setTag(viewHolder);
		}
		// The tag is set only on views created above, so the cast holds for any view that passed
		// the id check.
		MerchantWareViewHolder viewHolder = (MerchantWareViewHolder) view.getTag();
		MerchantWareInfo item = (MerchantWareInfo) getItem(position);
		// A null item leaves the recycled row showing the previous content.
		if (item != null) {
			// A null or empty ware_img is handed straight to the loader.
			bitmapLoader.loadBitmap(viewHolder.icon, item.ware_img, null, null);
			// Only exactly 0 counts as sold out. Any other value, negative ones included, hides
			// the mark.
			if (item.left_count == 0) {
				viewHolder.soldOutIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.soldOutIcon.setVisibility(View.GONE);
			}
			// An empty name keeps whatever title the recycled row had.
			if (StringUtils.isNotEmpty(item.ware_name)) {
				viewHolder.titleView.setText(item.ware_name);
			}
			// A price of 0 or below clears the text so a recycled row does not keep an old price.
			if (item.ware_price > 0) {
				// The yuan sign is put in front; StringUtils.getFloatString decides the number's
				// format.
				viewHolder.priceView.setText("￥" + StringUtils.getFloatString(item.ware_price));
			} else {
				viewHolder.priceView.setText("");
			}
			// 原价，加删除线
			if (item.org_price > 0) {
				String text = "￥" + StringUtils.getFloatString(item.org_price);
				SpannableString ss = new SpannableString(text);
				// The strikethrough spans the whole string, currency sign included, e.g. "￥128"
				// gets the line over all four characters.
				ss.setSpan(new StrikethroughSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.purchaseSourceView.setText(ss);
			} else {
				viewHolder.purchaseSourceView.setText("");
			}
			// Unlike the title, an empty sold_count_text clears the field.
			if (StringUtils.isNotEmpty(item.sold_count_text)) {
				viewHolder.soldCountView.setText(item.sold_count_text);
			} else {
				viewHolder.soldCountView.setText("");
			}
		}
		return view;
	}

	/**
	 * Created only in getView and kept on the row view's tag.
	 */
	class MerchantWareViewHolder {
		ImageView icon;
		ImageView soldOutIcon;
		TextView titleView;
		TextView activityView1;
		TextView activityView2;
		TextView priceView;
		TextView purchaseSourceView;
		TextView soldCountView;
	}
}
