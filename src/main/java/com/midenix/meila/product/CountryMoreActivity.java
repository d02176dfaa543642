/*
 * Shows a paged list of countries, fetched from the server with the "feature" kind and rendered by
 * one FeatureCountryAdapter inside a composite adapter. Pull-to-refresh and auto-load both start a
 * CountryListTask, and refresh first resets pageIndex to 0. Each finished task clears the list on
 * page 0, appends the new page, advances pageIndex and tells the list whether more pages exist.
 */
package com.midenix.meila.product;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.FeatureCountryAdapter;
import com.midenix.meila.adapter.MultiplicityAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;
import com.midenix.meila.widget.TitleActionBar;

import java.util.List;

public class CountryMoreActivity extends BaseFragmentActivityGroup implements AutoLoadListView.OnAutoLoadListener,PullToRefreshBase.OnRefreshListener{
	private TitleActionBar actionBar;
	private AutoLoadListView listView;
	private FeatureCountryAdapter countryAdapter;
	private MultiplicityAdapter dataAdapter;
	private int pageIndex;
	private boolean firstLoadDone;

    public static Intent getStartActIntent(Context context){
  		Intent intent = new Intent(context, CountryMoreActivity.class);
  	    return intent ; 
  	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_country_more);
		initViews();  //initAdapter(else) in this method
		initTitle();
		initListeners();
	}

	void initViews(){
		actionBar = (TitleActionBar) findViewById(R.id.actionbar);
		actionBar.showTitle();
		listView = (AutoLoadListView) findViewById(R.id.lv_country);
		
		// dataManager and activity are inherited; the bitmap manager is created here and handed to
		// the country adapter.
		dataManager = new BitmapManager(activity);
		dataAdapter = new MultiplicityAdapter();

		countryAdapter = new FeatureCountryAdapter(activity, false, false, dataManager);
		dataAdapter.addDataAdapter(countryAdapter);
		ListView contentListView = listView.getRefreshableView();
		contentListView.setAdapter(dataAdapter);
		listView.setFooterVisible(false);
	}
	
	void initTitle(){
		actionBar.setTitleText(R.string.activity_country_more);
		// The first page is requested here, before initListeners attaches the auto-load and
		// refresh callbacks.
		onload();
	}
	
	void initListeners(){
		listView.setAutoLoadListener(this);
		listView.setOnRefreshListener(this);
		
		actionBar.setClickListener(new CountryMoreTitleBarListener(this));
	}
	
	@Override
	public void onRefresh() {
		pageIndex = 0;
		CountryListTask task = new CountryListTask();
		task.execute(new Void[0]);
	}

	@Override
	public void onload() {
		CountryListTask task = new CountryListTask();
		task.execute(new Void[0]);
	}
	
	private class CountryListTask extends AsyncTask<Void, Void, ServerResult> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog appears only until the first task completes.
			if (!firstLoadDone) {
				showProgressDlg();
			}
		}

		@Override
		protected ServerResult doInBackground(Void... params) {
			return requestCountryList(params);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			handleCountryResult(result);
		}

	   //请求任务
		protected ServerResult requestCountryList(Void... params) {			
			// Runs off the UI thread and reads pageIndex as it stands at that moment.
			return ServerApi.getCountryList(pageIndex, "feature");
		}

		//处理请求结果
		protected void handleCountryResult(ServerResult result) {
			super.onPostExecute(result);
			if (!firstLoadDone) {
				firstLoadDone = true;
				dismissProgressDlg();
			}

			boolean succ = false;
			boolean hasMore = false;
			if (result != null) {
				succ = true;

				// Page 0 means a refresh or the first load, so old entries are dropped before the
				// new page is added.
				if (pageIndex == 0) {
					countryAdapter.getData().clear();
				}
								
				List countryList = (List) result.obj;
				if (countryList != null) {
					// Example: after a refresh, a page of 20 countries fills the list and
					// pageIndex becomes 1, so the next auto-load asks for page 1. A null list
					// leaves pageIndex unchanged, so the same page is requested again.
					++pageIndex;
					if (null == countryAdapter.getData()) {
						countryAdapter.setData(countryList);
					} else {
						countryAdapter.getData().addAll(countryList);
					}
				}
				hasMore = result.hasMore;
			} 
			else {
				ToastUtil.displayToastCenter(activity,
						activity.getResources().getString(R.string.get_const_failed));
			}

			dataAdapter.notifyDataSetChanged();

			listView.onRefreshComplete();
			// A failed request passes false, the same as having no more pages.
			listView.onAutoLoadComplete(succ ? hasMore : false);
		}
	};	
}
