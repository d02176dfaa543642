/*
 * Shows the screen used while the search box is empty: a block of hot keywords and a block of
 * search history. onCreate takes the hosting ProductSearchActivity and builds a
 * SearchBuyDataController. onCreateView wires both keyword layouts and asks the controller to
 * start a SearchHotWordsTask. The task hides both blocks, fetches hot words off the UI thread,
 * then shows them or a toast, hides the loading header and redraws history from the activity's
 * historyKeyWords. The controller's running flag keeps a second task from starting while one is in
 * flight, and onDestroy cancels an unfinished one.
 */
package com.midenix.meila.product;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.SearchType;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.MeilaHotSearchLayout;
import com.midenix.meila.widget.MeilaSearchHistoryLayout;

import java.util.List;

/**
 * @ClassName: ProductSearchNoInputFragment
 * @Description: 搜索框内容为空时，显示的界面的fragment
 */
public class ProductSearchNoInputFragment extends Fragment {

	/**
	 * Tag passed to LogUtil when refreshSearchHistory catches a NullPointerException.
	 */
	private final String TAG = "ProductSearchNoInputFragment";

	private View rootView;
	ProductSearchActivity activity;
	MeilaSearchHistoryLayout searchHistoryLayout;
	private View loadingHeader;
	private LinearLayout historyContainer;
	private MeilaHotSearchLayout hotSearchLayout;
	/**
	 * How many hot words the hot layout measured it can show; it is sent as the request size, so
	 * initViews must run before the task starts.
	 */
	private int hotWordsNum;
	private SearchBuyDataController buyDataController;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_search_makeup_noinput, null);
		initViews(rootView);

		// Must come after initViews: the task's onPreExecute calls hideAll on these views and
		// requestHotWords reads hotWordsNum.
		buyDataController.getSearchBuyData();
		
		// Posts ShowInputRunnable with this fragment after 200 ms, but only when the activity
		// reports fragment number 0.
		if (activity.getCurrentFragmentNo() == 0) {
			rootView.postDelayed(new ShowInputRunnable(this), 200);
		}
		
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The cast throws ClassCastException if the fragment is hosted by any other activity type.
		activity = (ProductSearchActivity) getActivity();
		buyDataController = new SearchBuyDataController();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling an unfinished AsyncTask means onCancelled runs instead of onPostExecute, so
		// showHotWords is not called on a destroyed view.
		if (buyDataController != null) {
			buyDataController.cancelGetSearchBuyDataTask();
		}
	}

	void initViews(View view) {
		loadingHeader = view.findViewById(R.id.loading_header);

		hotSearchLayout = (MeilaHotSearchLayout) view.findViewById(R.id.ll_hot_search);
		hotSearchLayout.setItemCallback(hotItemCallback);
		hotWordsNum = hotSearchLayout.measureNum();

		searchHistoryLayout = (MeilaSearchHistoryLayout) view.findViewById(R.id.search_history_layout);
		searchHistoryLayout.setItemCallback(historyItemCallback);
		historyContainer = (LinearLayout) view.findViewById(R.id.ll_history);
	}

	public void refreshSearchHistory(){
		try {
			// A null or empty keyword list hides the history block. A NullPointerException, for
			// example from a call before initViews has set the views, is only logged.
			if (activity.historyKeyWords != null && activity.historyKeyWords.size() > 0) {
				historyContainer.setVisibility(View.VISIBLE);
				searchHistoryLayout.setKeywordList(activity.historyKeyWords);
			}
			else {
				historyContainer.setVisibility(View.GONE);
			}
		}
		catch (NullPointerException e) {
			LogUtil.e(TAG, e);
		}
	}
	
	/** 隐藏所有布局 */
	void hideAll() {
		hotSearchLayout.setVisibility(View.GONE);
		historyContainer.setVisibility(View.GONE);
	}

	/** 显示热词 */
	void showHotWords(ServerResult ret) {
		// Success needs a non-null result, ret == 0 and a non-null obj, which is cast to a raw
		// List. Otherwise the server's msg is toasted, or the get_const_failed string when there
		// is none. In both cases the loading header is hidden and history is redrawn.
		if (ret != null && ret.ret == 0 && ret.obj != null) {
			List kws = (List) ret.obj;
			if (kws != null) {
				hotSearchLayout.setVisibility(View.VISIBLE);
				hotSearchLayout.setKeywordList(kws);
			}
		}
		else {
			if (ret != null && !TextUtils.isEmpty(ret.msg)) {
				ToastUtil.displayToastCenter(activity, ret.msg);
			}
			else {
				ToastUtil.displayToastCenter(activity, activity.getResources().getString(R.string.get_const_failed));
			}
		}
		loadingHeader.setVisibility(View.GONE);
		refreshSearchHistory();
	}

	/**
	 * Holds the single hot-words task. hotWordsRunning is set before execute and cleared either by
	 * handleHotWordsResult or by cancelGetSearchBuyDataTask.
	 */
	class SearchBuyDataController {
		private SearchHotWordsTask hotWordsTask;
		private boolean hotWordsRunning = false;

		public void setSearchHotWordsRunning(boolean running) {
			hotWordsRunning = running;
		}

		public void getSearchBuyData() {
			if (!hotWordsRunning) {
				hotWordsRunning = true;
				hotWordsTask = new SearchHotWordsTask();
				hotWordsTask.execute();
			}
		}

		/**
		 * Does nothing unless the flag says a task is running. A task that has already finished
		 * keeps its reference and is not cancelled.
		 */
		public void cancelGetSearchBuyDataTask() {
			if (hotWordsRunning && hotWordsTask != null) {
				hotWordsRunning = false;
				if (hotWordsTask != null) {
					if (hotWordsTask.getStatus() != AsyncTask.Status.FINISHED) {
						hotWordsTask.cancel(true);
						hotWordsTask = null;
					}
				}
			}
		}
	}

	private class SearchHotWordsTask extends AsyncTask<Void, String, ServerResult> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			hideAll();
		}

		/**
		 * Runs on the background thread. Any exception becomes a new empty ServerResult, so
		 * onPostExecute always gets a non-null result, which showHotWords then judges by its
		 * fields.
		 */
		protected ServerResult requestHotWords(Void... params) {
			ServerResult ret = null;
			try {
				ret = ServerApi.getSearchHotWords(SearchType.MakeupSearch, hotWordsNum);
			}
			catch (Exception e) {
				ret = new ServerResult();
			}
			return ret;

		};

		protected void handleHotWordsResult(ServerResult result) {
			// Clearing the flag after the UI update lets a later getSearchBuyData start a fresh
			// fetch.
			super.onPostExecute(result);
			showHotWords(result);
			buyDataController.setSearchHotWordsRunning(false);
		};

		@Override
		protected ServerResult doInBackground(Void... params) {
			return requestHotWords(params);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			handleHotWordsResult(result);
		}
	};

	/**
	 * Both keyword listeners are built at field initialisation with this fragment, so they exist
	 * before initViews attaches them.
	 */
	MeilaHotSearchLayout.OnKeywordClickListener hotItemCallback = new HotKeywordClickListener(this);

	MeilaSearchHistoryLayout.HistoryCallback historyItemCallback = new HistoryKeywordListener(this);

}
