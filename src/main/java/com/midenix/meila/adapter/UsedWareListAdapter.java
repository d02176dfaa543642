/*
 * Lists the wares used in a topic, with an optional count header and a footer that starts ware
 * search. Each row is drawn by a shared WareListAdapter, whose click events go to
 * WareClickStatCallback for statistics. In edit mode, inherited from BaseEditAdapter, getCount
 * reports zero rows. Rows rendered in that mode hide the cart and arrow icons and send taps
 * through DeleteWareClickListener to the delete callback. The topic slug set here is read by the
 * footer and statistics listeners when they fire.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.ProductsInHomeFeed;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.home.vtalk.listener.VtalkDeleteListener;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.util.ViewLayoutUtils;

import java.util.List;

public class UsedWareListAdapter extends BaseEditAdapter {
	private List<WareItem> dataList;
	Activity activity;

	VtalkDeleteListener operateCallback;
	private BitmapManager imageLoader = new BitmapManager();

	/**
	 * One WareListAdapter renders every row, so its icon flags must be reset before each row is
	 * drawn.
	 */
	private WareListAdapter wareItemView;

	private int showCount;
	private boolean needArrowHeader = true;
	private boolean needFooter = false;
	private boolean needHeader = false;
	String huatiSlug;
	private boolean needBottomLine = false;

	/**
	 * Static and overwritten by each constructor, so every instance sees the value from the latest
	 * one.
	 */
	public static int horizontalPadding;
	private boolean initialFlag = false;
    public int typeFrom = 0;

	public UsedWareListAdapter(Activity a, boolean justMyWare) {
		super(a);
		activity = a;
		wareItemView = new WareListAdapter(a);
		this.initialFlag = justMyWare;
		horizontalPadding = a.getResources().getDimensionPixelOffset(
				R.dimen.px_28_w750);
	}

    public void setTypeFrom(int mTypeFrom){
        this.typeFrom = mTypeFrom;
    }

	public UsedWareListAdapter(Activity a) {
		this(a, false);
	}

	public void setIHuatiOperateCallBack(VtalkDeleteListener callBack) {
		operateCallback = callBack;
	}

	public void setShowCount(int count) {
		showCount = count;
	}

	public void setDataList(List<WareItem> data) {
		dataList = data;
	}

	public List<WareItem> getDataList() {
		return this.dataList;
	}

	@Override
	public boolean isNeedHeader() {
		// Header shows only when requested and not editing.
		if (needHeader && !editMode)
			return true;
		else
			return false;
	}

	@Override
	public boolean isNeedFooter() {
		return false;
	}

	public void setNeedArrowHeader(boolean needArrow) {
		needArrowHeader = needArrow;
	}

	public void setNeedBottomLine(boolean needLine) {
		needBottomLine = needLine;
	}

	public void setIsNeedHeader(boolean need) {
		needHeader = need;
	}

	public void setIsNeedFooter(boolean need) {
		// Stored for getIsNeedFooter only; isNeedFooter itself always returns false.
		needFooter = need;
	}

	public boolean getIsNeedFooter() {
		return needFooter;
	}

	public void setHuatiSlug(String slug) {
		huatiSlug = slug;
	}

	@Override
	public View getHeaderView(View convertView) {
		// Reuses a recycled view only if its id matches this header's container id.
		if (convertView == null || convertView.getId() != R.id.ll_container) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.header_homepage_makeuplist, null);
		}

		TextView tvTitle = (TextView) convertView
				.findViewById(R.id.tv_used_products_title);
		String productTitle = activity.getResources().getString(
				R.string.huati_mypropose_ware_text, getCount());
		tvTitle.setText(productTitle);

		TextView tvJump2Ware = (TextView) convertView
				.findViewById(R.id.tv_used_products_count);

		boolean isNotEmpty = false;

		if (editMode) {
			// getCount returns 0 whenever editMode is set, so this is false here and the header is
			// hidden.
			isNotEmpty = (getCount() != 0 ? true : false);
			convertView.setPadding(itemOffset, itemOffset, itemOffset, 0);
			if (isNotEmpty == false) {
				tvTitle.setVisibility(View.GONE);
				convertView.setVisibility(View.GONE);
			} else {
				tvTitle.setVisibility(View.VISIBLE);
				convertView.setVisibility(View.VISIBLE);
			}
            // A non-zero typeFrom adds a left inset to the title, along with top and bottom insets
            // in edit mode or a bottom inset otherwise.
            if (typeFrom != 0) {
                tvTitle.setPadding(activity.getResources().getDimensionPixelOffset(R.dimen.px_28_w750),activity.getResources().getDimensionPixelOffset(R.dimen.px_28_w750),0,activity.getResources().getDimensionPixelOffset(R.dimen.px_28_w750));
            }

		} else {
			convertView.setPadding(0, 0, 0, 0);

            if (typeFrom != 0) {
                tvTitle.setPadding(activity.getResources().getDimensionPixelOffset(R.dimen.px_28_w750),0,0,activity.getResources().getDimensionPixelOffset(R.dimen.px_24_w750));
            }
			if (getCount() == 0) {
				tvTitle.setVisibility(View.GONE);
			} else {
				tvTitle.setVisibility(View.VISIBLE);
			}
		}


		// The count label is kept hidden, though its text is still refreshed below.
		tvJump2Ware.setVisibility(View.GONE);

		tvJump2Ware.setText(activity.getResources().getString(
				R.string.huati_used_product_count, getCount()));

		return convertView;
	}

	@Override
	public View getFooterView(View convertView) {
		// A new footer is inflated on every call, and the recycled view is ignored.
		convertView = LayoutInflater.from(activity).inflate(
				R.layout.footer_huati_add_product, null);
		convertView.setOnClickListener(new AddWareClickListener(this));
		View viewDividerLine = convertView.findViewById(R.id.view_top_line);
		TextView tvtext = (TextView) convertView.findViewById(R.id.footer_tv);
		tvtext.setText(R.string.add_ware);
		// The divider above the add button appears only when there is at least one ware.
		viewDividerLine.setVisibility((getCount() == 0) ? View.GONE
				: View.VISIBLE);

		return convertView;
	}

	@Override
	public int getCount() {
		// Edit mode and a null list both report zero rows.
		return (dataList == null || editMode) ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WareItem item = dataList.get(position);
		if (item != null) {
			// The row is drawn by the shared ware renderer; a null item leaves convertView as
			// passed in.
			convertView = getItemView(activity, position, convertView, parent,
					item, false);
		}
		convertView.findViewById(R.id.ware_content).setPadding(itemOffset, 0,
				itemOffset, 0);
		View divider = convertView.findViewById(R.id.view_bottom_line);
		if (editMode) {
			convertView.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
			convertView.setPadding(itemOffset, 0, itemOffset, 0);
			convertView.setOnClickListener(new DeleteWareClickListener(this, item));
			// For the last row with needBottomLine set, the divider is hidden in edit mode.
			// Otherwise it is shown and inset by itemOffset on both sides.
			if (position == getCount() - 1 && needBottomLine) {
				divider.setVisibility(View.GONE);
				ViewLayoutUtils.setMarginLeft(divider, 0, false);
				ViewLayoutUtils.setMarginRight(divider, 0, true);
			}
		} else {
			convertView.setBackgroundColor(activity.getResources().getColor(R.color.white));
			convertView.setPadding(0, 0, 0, 0);
			if (position == getCount() - 1 && needBottomLine) {
				divider.setVisibility(View.VISIBLE);
				ViewLayoutUtils.setMarginLeft(divider, itemOffset, false);
				ViewLayoutUtils.setMarginRight(divider, itemOffset, true);
			}
		}
		return convertView;
	}

	public View getItemView(Activity activity, int position, View convertView,
			ViewGroup parent, WareItem item, boolean isFromProductTab) {
		// Delegates with a null feed.
		return getItemView(activity, position, convertView, parent, item,
				isFromProductTab, null);
	}

	/**
	 * 返回一个ware item的view
	 */
	public View getItemView(Activity activity, int position, View convertView,
			ViewGroup parent, WareItem item, boolean isFormProductTab,
			ProductsInHomeFeed feed) {
		// Both icons are disabled while editing and re-enabled otherwise on every call, because
		// the renderer is shared across rows.
		if (editMode) {
			wareItemView.setShoppingCarDisable(true);
			wareItemView.setArrawIconDisable(true);
		} else {
			wareItemView.setShoppingCarDisable(false);
			wareItemView.setArrawIconDisable(false);
		}

		// A fresh statistics callback is installed before each row is rendered.
		wareItemView.setCallback(new WareClickStatCallback(this));
		convertView = wareItemView.getItemView(activity, position, convertView,
				parent, item, null);

		return convertView;
	}

}
