/*
 * Shows a product category list that fetches the whole category tree from the server when the
 * screen is created, turning each top-level category into its own sub-adapter inside one merged
 * list adapter. Each fetch runs on a background AsyncTask. The loading flag lets only one task run
 * at a time, and onDestroy cancels any unfinished task. The progress dialog appears only for the
 * first fetch. A failed fetch shows the blank view until some fetch has succeeded; after that it
 * shows a toast and keeps the old list.
 */
package com.midenix.meila.product.classifylist;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.CategoryListAdapter;
import com.midenix.meila.adapter.MultiplicityAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.CategoryTree;
import com.midenix.meila.bean.SearchResultTree;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.BlankRelativeLayout;
import com.midenix.meila.widget.TitleActionBar;

import java.util.List;

/**
 * 分类列表
 */
public class CategoryListActivity extends BaseActivityGroup {
	public final String simpleName = getClass().getSimpleName();
	
	
	private TitleActionBar titleBar;
	private AutoLoadListView autoLoadListView;
	private ListView listView;
	private BlankRelativeLayout blankLayout;
	private MultiplicityAdapter mergeAdapter;
	
	/**
	 * firstLoad limits the progress dialog to the first fetch, hasLoaded picks blank view or toast
	 * on failure, and loading blocks overlapping fetches.
	 */
	private boolean firstLoad = true;
	private boolean hasLoaded = false;// 是否已加载过
	private boolean loading=false;
	private CategoryLoadTask loadTask;
	CategoryListAdapter.OnCategoryItemClickListener itemCallback=new CategoryItemClickListener(this);
 
	/**
	 * 获得启动本Activity的Intent
	 * 
	 * @param context
	 * @return
	 */
	public static Intent getStartActIntent(Context context) {
		Intent intent = new Intent(context, CategoryListActivity.class);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category_list_layout);
		initViews();
		initListeners();
		startLoad();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopLoad();
	}

	private void initViews(){
		titleBar=(TitleActionBar) findViewById(R.id.actionbar);
		autoLoadListView=(AutoLoadListView) findViewById(R.id.lv_product);
		listView = autoLoadListView.getRefreshableView();
		blankLayout = (BlankRelativeLayout)findViewById(R.id.blank_layout);
		titleBar.setShowView(8);
		titleBar.setTitleText("产品分类");
		
		mergeAdapter = new MultiplicityAdapter();
		listView.setAdapter(mergeAdapter);
		// The whole tree arrives in one request, so the auto-load footer stays hidden.
		autoLoadListView.setFooterVisible(false);
	}
	private void initListeners(){
		titleBar.setClickListener(new CategoryTitleBarListener(this));
		blankLayout.setOnBlankClickListener(new CategoryClickListener(this));
		autoLoadListView.setOnRefreshListener(new CategoryRefreshListener(this));
	}
	
	/**
	 * Does nothing while a fetch is running, so repeated calls do not start parallel requests.
	 */
	final void startLoad() {
		if (!loading) {
			loading = true;
			loadTask = new CategoryLoadTask();
			loadTask.execute();
		}
	}
	private void stopLoad() {
		if (loading || loadTask != null) {
			loading = false;
			// A task that has already finished is left in place; only a pending or running task is
			// cancelled and dropped.
			if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
				loadTask.cancel(true);
				loadTask = null;
			}
		}
	}
	
	private class CategoryLoadTask extends AsyncTask<Void, Void, ServerResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (firstLoad) {
				firstLoad = false;
				showProgressDlg();
			}
		}

		@Override
		protected ServerResult doInBackground(Void... params) {
			ServerResult result = null;
			try {
				result = ServerApi.getAllTree();
			} catch (Exception e) {
				result = new ServerResult();
			}
			return result;
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			showResult(result);
		}

		/**
		 * 显示服务器返回的数据列表
		 * 
		 * @param result
		 */
		protected void showResult(ServerResult result) {
			super.onPostExecute(result);
			dismissProgressDlg();
			// Clearing loading and ending the refresh come before the result check, so both
			// success and failure allow the next fetch.
			loading = false;
			autoLoadListView.onRefreshComplete();

			if (result != null && result.ret == 0 && result.obj != null) {
				hasLoaded = true;
				blankLayout.showBlank(false);

				// This cast relies on a successful result always carrying a SearchResultTree.
				List<CategoryTree> categoryTree = ((SearchResultTree) result.obj).categories;
				// With a null or empty category list, the blank view is hidden but the old rows
				// stay as they were.
				if (categoryTree != null && categoryTree.size() > 0) {
					if (mergeAdapter != null) {
						mergeAdapter.clear();
					}
					int listCount = categoryTree.size();
					for (int i = 0; i < listCount; ++i) {
						CategoryTree categoryInfo = categoryTree.get(i);
						// Categories without children get no section: three categories with one
						// empty give two sections.
						if (categoryInfo != null && categoryInfo.c != null && categoryInfo.c.size() > 0) {

							CategoryListAdapter categoryAdapter = new CategoryListAdapter(currentActivity,
									categoryInfo.c, currentActivity.activityHelper);
							categoryAdapter.setItemCallback(itemCallback);
							// The section header appears only when the category has a non-empty
							// name.
							if (!TextUtils.isEmpty(categoryInfo.n)) {
								categoryAdapter.setIsNeedHeader(true);
								categoryAdapter.setHeaderTitle(categoryInfo.n);
							}
							mergeAdapter.addDataAdapter(categoryAdapter);
						}
					}

					if (mergeAdapter != null) {
						mergeAdapter.notifyDataSetChanged();
					}
				}
			} else {
				// If nothing has loaded yet, the blank view replaces the list. Otherwise the
				// existing list stays and a toast explains the failure.
				if (!hasLoaded) {
					blankLayout.showBlank(true);
				} else {
					// The server's own message is shown in preference to the generic failure
					// string.
					if (result != null && !TextUtils.isEmpty(result.msg)) {
						ToastUtil.displayToastCenter(currentActivity, result.msg);
					} else {
						String toastString = currentActivity.getResources().getString(R.string.get_const_failed);
						ToastUtil.displayToastCenter(currentActivity, toastString);
					}
				}
			}
		}
	}
}
