/*
 * Shows a pull-to-refresh, auto-loading list of VBookListItem entries. The entries are fetched on
 * a background thread, and the results are handed back through a Handler. Launch parameters come
 * from a data URI path when one is present, and otherwise from intent extras. startLoad lets only
 * one TopicsFetchThread run at a time; the thread picks an API by type, encodes first load or
 * later and success or failure in a Message, then clears loading. onResume reloads from the top
 * once the configured refresh interval has passed since lastRefreshTime.
 */
package com.midenix.meila.home.vbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.VbookListAdapter;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.VBook;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.push.PushMessageHelper;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.UriUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 微美刊
 */
public class VBookActivity extends BaseActivityGroup {
	
	/**
	 * The fetch thread puts these into Message.what: stateOne for a top load with data, stateTwo
	 * for a later load with data, stateThree for failure, an exception or a null list.
	 */
	final int stateOne = 1;
	final int stateTwo = 2;
	final int stateThree = 3;
	final int stateFour = 4;
	final int stateFive = 5;
	
	/**
	 * These go into Message.arg1: modeOne when latestVbookTime is 0 (a load from the top), and
	 * modeTwo otherwise.
	 */
	final int modeOne = 1;
	final int modeTwo = 2;
	
	AutoLoadListView pullListView;
	ListView listView;
	
	VbookListAdapter adapter;
	List<VBookListItem> items = new ArrayList<VBookListItem>();

	/**
	 * Selects the endpoint: 2 loads by category slug, 3 loads by tag slug, and any other value
	 * loads the latest list.
	 */
	int type = 1;
	String slug, titleText;

	/**
	 * This handler is created during construction on the main thread, so fetch results are
	 * delivered to VBookHandlerCallback there.
	 */
	Handler handler = new Handler(new VBookHandlerCallback(this));
	
	/**
	 * Set in startLoad and cleared in the fetch thread's finally block; loadCount counts finished
	 * fetch attempts.
	 */
	boolean loading = false;
	int loadCount = 0;
	/**
	 * A value of 0 means load from the top; it is the cursor for type-1 requests.
	 */
	long latestVbookTime = 0;
	long lastRefreshTime = System.currentTimeMillis();
	/**
	 * Baseline value that getLastCreateTime returns when the list is empty.
	 */
	long getDefaultTime(){
		return 0;
	}

	PullToRefreshBase.OnRefreshListener refreshListener = new VBookListRefreshListener(this);
	AutoLoadListView.OnAutoLoadListener autoLoadListener = new VBookLoadMoreListener(this);
	AbsListView.OnScrollListener scrollListener = new ScrollListener(this);
	VbookListAdapter.ItemCallback itemCallback = new VBookItemClickListener(this);
	VBook vbook;
	
	/**
	 * onCreate reads these extras back, and type defaults to 1 there.
	 */
	public static Intent getStartActIntent(Context context, int type, String slug, String title_text) {
		Intent intent = new Intent(context, VBookActivity.class);
		try {
			intent.putExtra("type", type);
			intent.putExtra("slug", slug);
			intent.putExtra("title_text", title_text);
		} catch (Exception e) {
			LogUtil.e("VBookActivity",e.getMessage());
		}
		return intent;
	}
	
	// for push
	PushMessageHelper pushHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vbook);
		
		pushHelper = new PushMessageHelper(this);
		
		// A data URI takes precedence, and its path params are read by position. A parse failure
		// is swallowed, so fields set before it keep their values. For example, params ["2","abc"]
		// set type 2 and slug "abc", then index 2 throws and titleText stays null.
		if ( ! TextUtils.isEmpty(getIntent().getDataString())) {
			// parse params
			String[] params = UriUtils.getPathParamsFromDataString(getIntent().getDataString());
			try {
				type = Integer.valueOf(params[0]);
				slug = params[1];
				titleText = params[2];
			}catch(Exception ex) {}
		}
		else {
			type = getIntent().getIntExtra("type", 1);
			slug = getIntent().getStringExtra("slug");
			titleText = getIntent().getStringExtra("title_text");
		}
		
		
		initViews();
		startLoad();
	}

	@Override
	public void onResume() {
		super.onResume();
		// With a 10-minute interval, returning after 15 minutes resets the cursor and page and
		// reloads. If a fetch is still running, the loading guard makes this a no-op.
		if(System.currentTimeMillis()-lastRefreshTime >MeilaConst.getConst().getRefreshIntervalInMs()){
			latestVbookTime = 0;
			page = 0;
			startLoad();
		}
	}
	
	private void initViews() {
		View view = findViewById(R.id.header);
		View backBtn = view.findViewById(R.id.left_iv);
		backBtn.setOnClickListener(backClickListener);
		TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
		title_tv.setText(TextUtils.isEmpty(titleText) ? "" : titleText);
		// When the activity is embedded in a parent, its own header is hidden.
		if (getParent() != null) {
			view.setVisibility(View.GONE);
		}
		
		pullListView = (AutoLoadListView) findViewById(R.id.pull_listview);
		pullListView.setOnRefreshListener(refreshListener);
		pullListView.setAutoLoadListener(autoLoadListener);
		pullListView.setOnScrollListener(scrollListener);
		listView = pullListView.getRefreshableView();
		adapter = new VbookListAdapter(currentActivity,items);
		adapter.setItemCallback(itemCallback);
		listView.setAdapter(adapter);
	}
	
	View.OnClickListener backClickListener = new VBookBackClickListener(this);
	
	/**
	 * While loading is set, calls are dropped rather than queued.
	 */
	final void startLoad() {
		if (!loading) {
			loading = true;
			TopicsFetchThread firstLoadThread = new TopicsFetchThread();
			firstLoadThread.start();
		}
	}

	/**
	 * Returns the last item's create_time, or getDefaultTime() (0) when the list is empty.
	 */
	long getLastCreateTime(){
		long lastCreateTime = this.getDefaultTime();
		if(items!= null && items.size() >0){
			lastCreateTime =  items.get(items.size()-1).create_time;
		}
		return lastCreateTime;
	}
	/**
	 * Runs off the main thread and reads type, slug, page, pageLimit and latestVbookTime from the
	 * activity.
	 */
	class TopicsFetchThread extends Thread {
		final VBookActivity activity = VBookActivity.this;
		
		public void SendTopics() {
			Message msg = new Message();
			// The mode is fixed from the cursor value at the start of the request.
			if (latestVbookTime ==0) {
				msg.arg1 = modeOne; 
			}
			else {
				msg.arg1 = modeTwo;
			}
			
			try {
				ServerResult result = null;
				
				// type 2: by category, type 3: by tag, otherwise the latest list
				if (type == 2)
					result = ServerApi.GetVbookListFromCategory(slug,page, pageLimit);
				else if (type == 3)
				    result = ServerApi.GetVbookListFromTag(slug, page, pageLimit);
				else
				    result = ServerApi.GetVbookList(latestVbookTime ,pageLimit);
				
				// Success requires a non-null result, a non-null obj and ret 0. Anything else
				// sends stateThree and shows the server msg, or the timeout string when msg is
				// empty.
				if(result!=null && result.obj !=null && result.ret ==0){

					vbook = (VBook) result.obj;
					List<VBookListItem> vbooks = vbook.vbooks;
					if (vbooks != null) {	

						// The latest time is saved before the message is dispatched.
						vbook.saveLatestVbookTime();
						
						// Only the latest-list type notifies other screens, and only when
						// MainActivity.instance exists.
						if (MainActivity.instance != null && type == 1)
							toldOtherActivityRefreshNews();
						
						msg.obj = vbooks;
						if (latestVbookTime == 0) {
							msg.what = stateOne;
						}
						else {
							msg.what = stateTwo;
						}
						
						handler.sendMessage(msg);
					} else {
						msg.what = stateThree;
						handler.sendMessage(msg);
					}
					// A repeated top load, after at least one earlier attempt, shows an "already
					// newest" toast.
					if (latestVbookTime == 0 && loadCount>0) {
						ToastUtil.displayToast(VBookActivity.this, "已经是最新一刊咯：）");
					}
				}else{
					msg.what = stateThree;
					handler.sendMessage(msg);
					if(result!=null && !TextUtils.isEmpty(result.msg)){
						ToastUtil.displayToastCenter(currentActivity, result.msg);
					}else{
						ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
					}
				}
			} catch (Exception ex) {
				LogUtil.e(tag, ex);
				msg.what = stateThree;
				handler.sendMessage(msg);
			} finally {
				// This runs on every outcome, including exceptions, so loading always clears and a
				// later startLoad can run.
				loading = false;
				handler.post(new VBookDismissProgressRunnable(this));
				loadCount++;
			}
		}

		@Override
		public void run() {
			SendTopics();
		}
	}
	
	/**
	 * Used only by the category and tag requests; onResume resets it to 0.
	 */
	int page = 0;

}
