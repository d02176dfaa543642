/*
 * Shows the hot-search keywords and the local purchase search history for a search screen hosted
 * by SearchBuyFragmentActivity. onCreateView builds the views and posts message 273 to its own
 * Handler, whose callback asks SearchBuyDataLoader to start a SearchHotWordsTask; the loader's
 * running flag stops a second task from starting. The task fetches as many hot words as the
 * hot-search layout can fit. Then, on the main thread, it fills the layout, hides the loading
 * header, refreshes the history and may show the soft keyboard. onDestroy cancels an unfinished
 * task and unregisters the touch listener from the activity.
 */
package com.midenix.meila.search;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.midenix.meila.util.SearchHistoryUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.MeilaHotSearchLayout;
import com.midenix.meila.widget.MeilaSearchHistoryLayout;

import java.util.List;

public class SearchBuyFragment extends Fragment {
    private final String tag = getClass().getSimpleName();
    private LinearLayout historyLayout;	
	private MeilaSearchHistoryLayout searchHistoryLayout;
	private MeilaHotSearchLayout hotSearchLayout;
	private View loadingHeader;

	private int hotSearchNum;
	private SearchBuyDataLoader dataLoader;
    
    SearchBuyFragmentActivity activity;

    public Handler handler;

    public interface OnKeywordClickListener {
        public void onKeywordClick(String keyword, boolean isSearched);
    }

    MeilaHotSearchLayout.OnKeywordClickListener hotSearchCallback = new BuyHotKeywordListener(this);

    MeilaSearchHistoryLayout.HistoryCallback historyCallback = new SearchBuyHistoryListener(this);
    
    OnKeywordClickListener keywordClickCallback;
    
    SearchBuyFragmentActivity.SearchTouchListener touchListener = new SearchBuyTouchListener(this);


    public static SearchBuyFragment getInstance() {
        SearchBuyFragment f = new SearchBuyFragment();

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a SearchBuyFragmentActivity, otherwise this cast throws.
        activity = (SearchBuyFragmentActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_search_home, null);
        dataLoader = new SearchBuyDataLoader();
        handler = new Handler(new HotWordsHandlerCallback());
        // Registered here and removed in onDestroy.
        activity.registerSearchBuyOnTouchListener(touchListener);
        initViews(view);
        // Posted rather than called directly, so the load starts after onCreateView has returned
        // and the views exist.
        handler.sendEmptyMessage(273);
        return view;
    }


    private void initViews(View view) {
    	//初始化header   	
        loadingHeader = view.findViewById(R.id.loading_header);
        
    	// 初始化热门搜索view
        hotSearchLayout = (MeilaHotSearchLayout) view.findViewById(R.id.ll_hot_search);
        hotSearchLayout.setItemCallback(this.hotSearchCallback);
        // This count is the number of keywords the task later asks the server for.
        hotSearchNum = hotSearchLayout.measureNum();
        
    	//初始化搜索历史
        historyLayout = (LinearLayout) view.findViewById(R.id.ll_history);

		searchHistoryLayout = (MeilaSearchHistoryLayout) view.findViewById(R.id.search_history_layout);
		searchHistoryLayout.setItemCallback(historyCallback);
    }

    public void refreshSearchHistory() {
        // Any exception, such as a call made before the views exist, is logged and ignored. An
        // empty or null history hides the whole history block.
        try {
            if (SearchHistoryUtil.getLocalBuySearchHistory() == null
                    || SearchHistoryUtil.getLocalBuySearchHistory().size() <= 0) {
                if (this.historyLayout != null)
                    this.historyLayout.setVisibility(View.GONE);
            } else {
                if (this.historyLayout != null)
                    this.historyLayout.setVisibility(View.VISIBLE);
                this.searchHistoryLayout.setKeywordList(SearchHistoryUtil.getLocalBuySearchHistory());
            }

        } catch (Exception ex) {
            LogUtil.e("ignore", ex);
        }
    }
    
    public void setKeywordClickCallback(OnKeywordClickListener callback) {
        this.keywordClickCallback = callback;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dataLoader is null if onCreateView never ran.
        if (dataLoader != null)
            dataLoader.cancelGetSearchBuyDataTask();
        activity.unregisterSearchBuyOnTouchListener();
    }
    
    private class HotWordsHandlerCallback implements Handler.Callback {

        public void getSearchHomeData() {
            if (dataLoader != null)
                dataLoader.getSearchBuyData();
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case 273:
                getSearchHomeData();
                break;
            default:
                break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    }
    
    class SearchBuyDataLoader {
        /**
         * True from the start of a load until onHotWordsResult or a cancellation clears it.
         */
        private boolean running = false;
        private SearchHotWordsTask task;

        public void setSearchHotWordsRunning(boolean running) {
            this.running = running;
        }

        public void getSearchBuyData() {
            // A call made while a task is running is ignored.
            if (!running) {
                running = true;
                task = new SearchHotWordsTask();
                task.execute();
            }
        }
        
        public void cancelGetSearchBuyDataTask() {
            // Acts only while a load is running. It always clears running, but it cancels and
            // drops the task only if the task has not finished.
            if (running && task != null) {
                running = false;
                if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                    task.cancel(true);
                    task = null;
                }
            }
        }

    }

	class SearchHotWordsTask extends AsyncTask<Void, Void, ServerResult> {

		@Override
		protected ServerResult doInBackground(Void... params) {
			return loadHotWords(params);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			onHotWordsResult(result);
		}
		
		protected ServerResult loadHotWords(Void... params) {
			ServerResult ret = null;
			try {
				// A thrown exception is replaced by a new ServerResult, so this path never passes
				// null to onPostExecute.
				ret = ServerApi.getSearchHotWords(SearchType.WareSearch,hotSearchNum);
			} catch (Exception e) {
				ret = new ServerResult();
			}
			return ret;
		};
		

		protected void onHotWordsResult(ServerResult result) {
			handleHotWordsResult(result);

			// Cleared after handling so that another load can start; a cancelled task never
			// reaches onPostExecute, which is why cancelGetSearchBuyDataTask clears the flag
			// itself.
			dataLoader.setSearchHotWordsRunning(false);
		}

		private void handleHotWordsResult(ServerResult ret) {
			// Success needs ret 0 and a non-null obj; the list is shown only when it has items and
			// the activity's searchLayout.mode is 2.
			if (ret != null && ret.ret == 0 && ret.obj != null) {
				List list = (List) ret.obj;
				if (list != null && list.size() > 0) {
					if(activity.searchLayout.mode == 2) {
						hotSearchLayout.setVisibility(View.VISIBLE);
						hotSearchLayout.setKeywordList(list);
					}
				}
			} else if (ret != null && !TextUtils.isEmpty(ret.msg)) {
				// Error toasts appear only while the activity's current index is 273.
				if(activity != null && activity.getCurIndex() == 273) {
					ToastUtil.displayToastCenter(activity, ret.msg);
				}
			}else {
				if(activity != null && activity.getCurIndex() == 273){
					ToastUtil.displayToastCenter(activity, activity.getResources().getString(R.string.get_const_failed));
				}

			}
			// The steps from here run for every outcome, success or failure.
			loadingHeader.setVisibility(View.GONE);
			
			refreshSearchHistory();
			// fromBuy decides whether the keyboard is opened again after loading.
			if(activity.fromBuy)
				ToastUtil.showSoftInput(activity);
		}
	}
}
