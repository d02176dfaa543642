/*
 * Feeds a search-result list whose optional header and footer are supplied through the
 * MeilaBaseAdapter overrides. In WARE mode an internal WareListAdapter, with its shopping-cart
 * control disabled, builds each row; the row is then re-padded and given a click listener that
 * knows its position. In KEYWORD mode the single row is a MeilaHotSearchLayout filled from the
 * SearchSuggest. The setters only store data, and the list refreshes through notifyDataSetChanged
 * or the clear methods' flag. Keyword taps go to hotSearchCallback, which the layout receives, or
 * to keywordCallback, which is reached through this class's onClick.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.KeyWords;
import com.midenix.meila.bean.SearchSuggest;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.widget.MeilaHotSearchLayout;

import java.util.List;

/**
 * Adapter with two modes: WARE shows one row per ware, KEYWORD shows a single row holding every
 * suggested keyword. The mode is fixed when the object is built.
 */
public class WareSearchResultAdapter extends MeilaBaseAdapter implements
		View.OnClickListener {

	public static String searchResultTag = "SearchResultActivity";
	public static String collectListTag = "CollectListAdapter";
	public static String addPicTag = "AddPicActivity";
	public static String trialDetailTag = "TrialDetailActivity";

	BitmapManager imageLoader;

	public enum DisplayType {
		KEYWORD, WARE
	}

	public WareSearchResultAdapter(Activity activity) {
		// Defaults to WARE mode with no image loader.
		this(activity, DisplayType.WARE);
	}

	public WareSearchResultAdapter(Activity activity, DisplayType type) {
		this(activity, type, null);
	}

	public WareSearchResultAdapter(Activity activity, DisplayType type, BitmapManager imageLoader) {
		this.activity = activity;
		this.displayType = type;

		// Only the WARE mode creates the row builder, so a KEYWORD adapter has no builder and must
		// never be switched to WARE afterwards.
		if (type == DisplayType.WARE) {
			wareItemBuilder = new WareListAdapter(activity);
			wareItemBuilder.setShoppingCarDisable(true);
		}
		// Stored as given; it is null when built through the shorter constructors.
		this.imageLoader = imageLoader;
	}

	/**
	 * the keyword item displayed by this adapter.
	 * 
	 */
	SearchSuggest suggestion;

	/**
	 * the wares displayed by the adapter.
	 */
	List<WareItem> wares;

	/**
	 * display type, can be display keywords or wares.
	 */
	public DisplayType displayType = DisplayType.WARE;

	/**
	 * the ware item builder, used to build the ware item view.
	 */
	private WareListAdapter wareItemBuilder;

	Activity activity;

	int index = 0;
	String headTitle = "";

	/**
	 * Applied to the header's top divider on every getHeaderView call; changed by
	 * setTopDevVisibility.
	 */
	private int topDevVisibility = View.VISIBLE;
	private boolean needHeader = false;
	private boolean needFooter = false;

	/**
	 * set the ware list.
	 * 
	 * @param wares
	 */
	public void setWareData(List<WareItem> wares) {
		this.wares = wares;
	}

	/**
	 * set the keyword list.
	 * 
	 * @param suggest
	 */
	public void setKeywordData(SearchSuggest suggest) {
		this.suggestion = suggest;
	}

	/**
	 * Empties the shared keys list in place rather than dropping it, so the caller's SearchSuggest
	 * object is emptied too.
	 */
	public void clearKeywordData(boolean autoRefreshList) {
		if (suggestion != null && suggestion.keys != null) {
			suggestion.keys.clear();
		}
		if (autoRefreshList) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Clears the caller's list in place; any other holder of the same list sees it empty
	 * afterwards.
	 */
	public void clearWaresData(boolean autoRefreshList) {
		if (wares != null) {
			wares.clear();
		}
		if (autoRefreshList) {
			notifyDataSetChanged();
		}
	}

	/**
	 * A null wares list, suggestion or keys list gives a count of zero, because the null pointer
	 * exception is caught.
	 */
	@Override
	public int getCount() {
		int ret = 0;

		try {
			// A null displayType also throws NullPointerException at the switch, which is caught
			// and gives 0.
			switch (displayType) {
			case WARE:
				ret = wares.size();
				break;
			// All keywords share one row, so the count is 1 when any key exists and 0 otherwise.
			case KEYWORD:
				if (suggestion.keys.size() > 0)
					ret = 1;
				break;
			}
		} catch (NullPointerException e) {

		}

		return ret;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Null data is swallowed here as well, so a failed WARE row falls back to the recycled view,
	 * or to a null view if there is none.
	 */
	@Override
	public View getView(int position, View itemView, ViewGroup parent) {
		View ret = itemView;

		switch (this.displayType) {
		case WARE:
			try {
				// An index past the end throws IndexOutOfBoundsException, which is not caught.
				WareItem ware = wares.get(position);
				itemView = wareItemBuilder.getItemView(activity, position, itemView, parent, ware, null, false, true);
				// Padding is reapplied on every bind because recycled rows may carry the builder's
				// own padding.
				int padding = activity.getResources().getDimensionPixelOffset(R.dimen.px_28_w750);
				int paddingTop = activity.getResources().getDimensionPixelOffset(R.dimen.px_20_w750);
				// If the built view has no ware_content, findViewById returns null and the
				// swallowed exception leaves the row unpadded and without its click listener.
				itemView.findViewById(R.id.ware_content).setPadding(padding, paddingTop, padding, 0);
				itemView.setPadding(0, 0, 0, 0);
				// Each row gets its own listener carrying its position, which forwards the click
				// to itemClickListener with the real parent.
				itemView.setOnClickListener(new SearchResultWareClickListener(WareSearchResultAdapter.this, parent, position));
			} catch (NullPointerException e) {
			}

			ret = itemView;
			break;
		case KEYWORD:
			try {
				// If this throws, ret still holds the recycled view.
				ret = getKeywordItemView(itemView, position, this.suggestion);
			} catch (NullPointerException e) {
			}
			break;
		default:
			ret = itemView;
			break;
		}

		return ret;
	}

	public void setTopDevVisibility(int tv) {
		topDevVisibility = tv;
	}

	/**
	 * get the keywords item view.
	 * 
	 * @param convertView
	 * @return
	 */
	public View getKeywordItemView(View convertView, int position, SearchSuggest suggest) {
		View ret = convertView;

		try {
			// A recycled view of another class, such as a ware row, is replaced by a new layout.
			if (ret == null || !(ret instanceof MeilaHotSearchLayout)) {
				ret = new MeilaHotSearchLayout(this.activity);
			}
		} catch (NullPointerException e) {
			return ret;
		}

		// With a null suggest, the layout is returned as it is and keeps whatever it showed last.
		if (suggest != null) {
			try {
				((MeilaHotSearchLayout) ret).setKeywordList(suggest.keys);
				((MeilaHotSearchLayout) ret).setTitle(suggest.title);
				// Without a callback, a reused layout keeps any callback it was given before.
				if (this.hotSearchCallback != null) {
					((MeilaHotSearchLayout) ret).setItemCallback(this.hotSearchCallback);
				}
			} catch (NullPointerException e) {
				// ignore;
			}
		}

		return ret;
	}

	// click listener.
	AdapterView.OnItemClickListener itemClickListener;

	/**
	 * Kept for the per-row listeners that getView creates.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		itemClickListener = l;
	}

	/**
	 * This overload does not touch itemClickListener; it only sets the keyword callback.
	 */
	public void setOnItemClickListener(MeilaHotSearchLayout.OnKeywordClickListener clickListener) {
		this.hotSearchCallback = clickListener;
	}

	private MeilaHotSearchLayout.OnKeywordClickListener hotSearchCallback;

	public void setHeadTitle(String title) {
		this.headTitle = title;
	}

	WareClickListener wareCallback;
	KeywordClickListener keywordCallback;

	public void setWareCallBack(WareClickListener callback) {
		this.wareCallback = callback;
	}

	public void setKeywordCallBack(KeywordClickListener callback) {
		this.keywordCallback = callback;
	}

	public void setIsNeedHeader(boolean b) {
		this.needHeader = b;
	}

	public void setIsNeedFooter(boolean b) {
		this.needFooter = b;
	}

	/**
	 * default is not need header.
	 */
	@Override
	public boolean isNeedHeader() {
		return needHeader;
	}

	/**
	 * default is not need footer.
	 */
	@Override
	public boolean isNeedFooter() {
		return needFooter;
	}

	@Override
	public View getHeaderView(View convertView) {
		// A recycled header is reused only if its id matches the inflated root; otherwise it is
		// inflated again.
		if (convertView == null || convertView.getId() != R.id.common_list_header_layout_left) {
			convertView = View.inflate(activity, R.layout.common_list_header_layout_left, null);
		}
		TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title1);
		View header_top_dev = convertView.findViewById(R.id.header_top_dev);
		View view_divider = convertView.findViewById(R.id.view_divider);
		// Set again on every call, so setTopDevVisibility takes effect the next time the header is
		// bound.
		header_top_dev.setVisibility(topDevVisibility);
		view_divider.setVisibility(View.VISIBLE);

		// In KEYWORD mode the title is left as it is, so a recycled header keeps its old text.
		if (displayType == DisplayType.WARE) {
			tvTitle.setText(headTitle);
		}
		return convertView;
	}

	@Override
	public View getFooterView(View convertView) {
		View ret = convertView;

		// Uses the same id check as the header; the footer is returned with no data bound.
		if (ret == null || ret.getId() != R.id.common_list_bottom_jump_layout) {
			ret = View.inflate(activity, R.layout.common_list_bottom_jump_layout, null);
		}

		return ret;
	}

	/**
	 * Expects the clicked view's tag to hold a KeyWords object; any other tag type throws
	 * ClassCastException.
	 */
	@Override
	public void onClick(View v) {
		// With no keywordCallback the tap is ignored and the tag is never read.
		if (this.keywordCallback != null) {
			KeyWords w = (KeyWords) v.getTag();
			this.keywordCallback.onClick(w);
		}
	}

	public interface WareClickListener {
		public void onClick(WareItem ware);
	}

	public interface KeywordClickListener {
		public void onClick(KeyWords key);
	}

}
