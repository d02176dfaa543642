/*
 * Lists club products for the user named by the "user slug" argument, paging through
 * LoadProductListTask by offset. onCreateView builds the adapter and wires the list,
 * pull-to-refresh and auto-load listeners, then starts the first load. The add button starts
 * hidden, and the empty view's button is always hidden because initNullDataView gets hideBtn true.
 */
package com.midenix.meila.user.cosmeticbag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ClubProductAdapter;
import com.midenix.meila.bean.ClubProduct;
import com.midenix.meila.bean.User;
import com.midenix.meila.config.AppConfig;
import com.midenix.meila.widget.AutoLoadListView;

import java.util.ArrayList;
import java.util.List;

public class UserCosmeticbagFollowedFragment extends BaseCosmeticbagFragment {

	private final String TAG = "UserCosmeticbagFollowedFragment";

	String userSlug;
	AutoLoadListView autoLoadListView;
	View addView;
	ClubProductAdapter.ProductActionListener adapterListener =new FollowedItemClickListener(this);
	public int pageIndex = 0;
	public int followedCount = 0;
	List<ClubProduct> products = null;
	ClubProductAdapter productAdapter = null;
	private ListView listView;
	private int offset = 0;
	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getOffset() {
		return offset;
	}

	/**
	 * Set to 10 in the initializer block below. That block runs before pageLimit's initializer
	 * because it appears first, so pageLimit is also 10.
	 */
	int pageSize;
	{
		if (AppConfig.isDebug()) {
		}
		pageSize = 10;
	}
	boolean isLocalUser = false;
	int pageLimit = pageSize;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_user_cosmetic, null);

		// Requires setStartFragmentBundle to have been called, since getArguments() is read
		// without a null check.
		userSlug = getArguments().getString("user slug");
		isLocalUser = User.isLocalUser(userSlug);

		products = new ArrayList<ClubProduct>();
		productAdapter = new ClubProductAdapter(activityGroup, null, products, adapterListener);
		productAdapter.clubType = "mengzhu";

		initListView(view,isLocalUser);

		getList();
		return view;
	}

	private void initListView(View p_v, boolean mIsLocalUser) {
		initNullDataView(p_v, mIsLocalUser,true);
		addView = p_v.findViewById(R.id.add);
		addView.setOnClickListener(clickListener);
		addView.setVisibility(View.GONE);
		autoLoadListView = (AutoLoadListView) p_v.findViewById(R.id.list_lv);
		listView = autoLoadListView.getRefreshableView();
		listView.setAdapter(productAdapter);
		autoLoadListView.onAutoLoadComplete(false);
		autoLoadListView.setOnRefreshListener(new RefreshListener(this));
		autoLoadListView.setAutoLoadListener(new AutoLoadListener(this));
	}

	/**
	 * isLoading stops a second request from starting while one is running; each request starts
	 * from the current offset.
	 */
	public void getList() {
		if (!isLoading) {
			isLoading = true;
			int offset = getOffset();
			new LoadProductListTask(this,offset).execute();
		}
	}

	boolean isLoading = false;

	/**
	 * Reloads the list from its first row.
	 */
	void loadHeader() {
		// Resetting the offset first makes getList request the first page; if a load is already
		// running, no new one starts.
		setOffset(0);
		getList();
	}
}
