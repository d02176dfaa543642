/*
 * Lets the user pick one tag for a topic and returns it to the caller as a TagResource under the
 * "data" extra: either a product found by a paged product search (tag type 2014, the default) or a
 * custom tag from a keyword search (2015). Typing, pull-to-refresh and auto-load each send message
 * -2 or -1 to a Handler. The Handler's callback asks SearchTaskManager to cancel any running task
 * of that kind and start a new AsyncTask. The task's result handler merges results into the list
 * and adapter, advances pageOffset for products, and tells AutoLoadListView whether more pages may
 * follow. keyword, pageOffset and the two result lists are the state all these paths share.
 */
package com.midenix.meila.mass.topicpublish;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.CustomTagAdapter;
import com.midenix.meila.adapter.ProductSearchResultAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.CustomTagSearchResult;
import com.midenix.meila.bean.SearchResult;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.TagResource;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class ProductTagActivity extends BaseActivityGroup implements TextWatcher,View.OnClickListener,AdapterView.OnItemClickListener, AutoLoadListView.OnAutoLoadListener,PullToRefreshBase.OnRefreshListener
{
	private EditText searchEditText;
	private ImageView clearSearchButton;
	private TextView cancelSearchView;
	private TextView tagNameView;
	private AutoLoadListView refreshListView;
	ListView listView;
	String keyword;
	private Intent intent;
	private int tagType;
	private SearchTaskManager taskManager;
	private Handler handler;
	private View headerView;
	private LinearLayout headerLayout;
	private ProductSearchResultAdapter productAdapter;
	private CustomTagAdapter customTagAdapter;
	private List<SearchResultProduct> productList=new ArrayList<SearchResultProduct>();
	private List<CustomTagSearchResult> customTagList=new ArrayList<CustomTagSearchResult>();
	private int pageOffset=0;
	private boolean firstLoad=true;
	ImageView toTopView;
	boolean footerShown=false;
	int lastScrollY;
	/**
	 * tagType picks the search mode; any value other than 2014 or 2015 leaves the activity with no
	 * adapter and no search started.
	 */
	public static Intent getStartActIntent(Activity act,int tagType)
	{
		Intent intent=new Intent(act,ProductTagActivity.class);
		intent.putExtra("tagType", tagType);
		return intent;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_tag);
		initTagData();
	}
	/**
	 * Views must exist before the switch because it sets the list adapter and hint; the first
	 * message starts a search while keyword is still null, before any typing.
	 */
	private void initTagData(){
		initViews();
		intent=getIntent();
		tagType = intent.getIntExtra("tagType", 2014);
		taskManager=new SearchTaskManager();
		// The callback routes message codes to the task manager, so every search is created and
		// executed on the thread that runs onCreate.
		handler=new Handler(new ProductTagMessageCallback());
		switch (tagType) {
		case 2014:
			productAdapter=new ProductSearchResultAdapter(currentActivity,productList,null);
			productAdapter.setIsNeedShop(false);
			productAdapter.setIsNeedBuyBtn(false);
			listView.setAdapter(productAdapter);
			searchEditText.setHint("搜索产品标签~");
			handler.sendEmptyMessage(-2);
			break;
		case 2015:
			customTagAdapter=new CustomTagAdapter(currentActivity, customTagList);
			listView.setAdapter(customTagAdapter);
			searchEditText.setHint("输入价格、品牌之类的标签吧~");
			handler.sendEmptyMessage(-1);
			break;
		}
		
	}
	/**
	 * The header is added to the inner ListView before initTagData sets an adapter, as older
	 * ListView versions require; it echoes the typed text and its click goes to
	 * ProductTagConfirmListener.
	 */
	private void initViews(){
		View titleView=findViewById(R.id.header_topic_tag);
		headerView=getLayoutInflater().inflate(R.layout.header_add_tag, null);
		headerLayout=(LinearLayout) headerView.findViewById(R.id.tag_header_layout);  
		tagNameView=(TextView) headerView.findViewById(R.id.tag_name);
		searchEditText=(EditText) titleView.findViewById(R.id.txtSearch);
        // textFilter and lengthFilter are field initializers, so they already exist when this
        // runs; the length filter caps input at 20 characters.
        searchEditText.setFilters(new InputFilter[]{textFilter,lengthFilter});
		clearSearchButton=(ImageView) titleView.findViewById(R.id.txt_search_clear);
		cancelSearchView=(TextView) findViewById(R.id.tv_cancel_search);
		refreshListView=(AutoLoadListView) findViewById(R.id.topic_tag_listview);
		refreshListView.setOnRefreshListener(this);
		refreshListView.setAutoLoadListener(this);
		// The footer starts hidden, and each result handler hides it again after a load.
		refreshListView.setFooterVisible(false);
		listView=refreshListView.getRefreshableView();
		listView.addHeaderView(headerView);
		clearSearchButton.setVisibility(View.GONE);
		clearSearchButton.setOnClickListener(this);
		cancelSearchView.setOnClickListener(this);
		searchEditText.addTextChangedListener(this);
		listView.setOnItemClickListener(this);
		refreshListView.setOnScrollListener(new ProductTagScrollListener(this));
		headerView.setOnClickListener(new ProductTagConfirmListener(this));
		
		toTopView=(ImageView) findViewById(R.id.to_top_iv);
		toTopView.setVisibility(View.GONE);
		toTopView.setOnClickListener(new ProductTagClickListener(this));

	}
	/**
	 * uiHandler is a field initializer, so it exists from construction; the task runs 300 ms after
	 * this call.
	 */
	final void showInputDelayed() {
		uiHandler.postDelayed(new ProductTagScrollTopTask(this), 300);
    }
	Handler uiHandler=new Handler();
	InputFilter textFilter=new SelectTagInputFilter(this);
    InputFilter lengthFilter=new InputFilter.LengthFilter(20);
	/**
	 * Focus and any pending IME composition are dropped before the keyboard is hidden.
	 */
	private void clearSearchFocus() {
        searchEditText.clearFocus();
        searchEditText.clearComposingText();
        ToastUtil.hideSoftInput(this);
    }
	@Override
	public void onClick(View v) {
		// Clearing the text fires afterTextChanged, which starts a new search from offset 0;
		// cancel closes through back() without setting a result here.
		switch (v.getId()) {
		case R.id.txt_search_clear:
			searchEditText.setText("");
			clearSearchFocus();
			break;
		case R.id.tv_cancel_search:
			back();
			break;

		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		//show the clear button only while there is text
		if(!searchEditText.getText().toString().isEmpty()){
			clearSearchButton.setVisibility(View.VISIBLE);
		}else{
			clearSearchButton.setVisibility(View.GONE);
		}

	}
	@Override
	public void afterTextChanged(Editable s) {
		// The header tag appears only when the trimmed text is non-empty, so "  " hides it, yet
		// keyword keeps the untrimmed "  " and that is still searched.
		if(!TextUtils.isEmpty(searchEditText.getText().toString().trim())){
			tagNameView.setText(searchEditText.getText().toString());
			headerLayout.setVisibility(View.VISIBLE);
		}else{
			tagNameView.setText("");
			headerLayout.setVisibility(View.GONE);
		}
		keyword=searchEditText.getText().toString();
		// Every edit restarts paging at offset 0 and sends a search; a search still running from
		// an earlier keystroke is cancelled first, so its results never reach the list.
		switch (tagType) {
		case 2014:
			pageOffset=0;
			handler.sendEmptyMessage(-2);
			listView.setSelection(0);
			break;
		case 2015:
			pageOffset=0;
			handler.sendEmptyMessage(-1);
			listView.setSelection(0);
			break;
		}
	

	}
	@Override
	public void onload() {
		if(pageOffset>0) //only page further once something has been loaded
		{
			switch (tagType) {
			case 2014:
				handler.sendEmptyMessage(-2);
				break;
			case 2015:
				handler.sendEmptyMessage(-1);
				break;
			}
		}
	}
	@Override
	public void onRefresh() {
		// Only when getCurrentMode() returns 1 does the refresh restart at offset 0 and replace
		// the list; in any other mode it requests from the current offset and appends.
		if(refreshListView.getCurrentMode()==1)
		{
			pageOffset=0;
		}
		switch (tagType) {
		case 2014:
			handler.sendEmptyMessage(-2);
			break;
		case 2015:
			handler.sendEmptyMessage(-1);
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TagResource tagResource=new TagResource();
		Intent retIntent=new Intent();
		switch (tagType) {
		case 2014:
			// Positions below 2 are ignored; otherwise the list index is the position minus the
			// ListView's header count, and the row is returned only if it has the fields the tag
			// needs.
			if(position >= 2){
				SearchResultProduct pr=productList.get(position - listView.getHeaderViewsCount());
				if(pr != null && !TextUtils.isEmpty(pr.short_name) && !TextUtils.isEmpty(pr.slug)){
					tagResource.title=pr.short_name;
					tagResource.product_slug=pr.slug;
					// Type 2 marks a product tag, which also carries the product slug; the custom
					// branch below uses type 1 with only a title.
					tagResource.type=2;
					retIntent.putExtra("data", tagResource);
					setResult(RESULT_OK, retIntent);
					back();
				}
			}
			break;
		case 2015:
			if(position >= 2){
				CustomTagSearchResult pr=customTagList.get(position - listView.getHeaderViewsCount());
				if(pr != null && !TextUtils.isEmpty(pr.title)){
					tagResource.title=pr.title;
					tagResource.type=1;
					retIntent.putExtra("data", tagResource);
					setResult(RESULT_OK, retIntent);
					back();
				}
			}
			break;
		}
	}
	/**
	 * Allows at most one task of each kind; a request made while one is running cancels that task
	 * and starts a new one, so the latest keyword and page are always searched.
	 */
	private class SearchTaskManager
	{
		private ProductSearchTask productTask;
		private CustomTagSearchTask customTask;
		private boolean productRunning=false;
		private boolean customRunning=false;
	
		public SearchTaskManager(){
			
		}
		public void setCustomRunning(boolean running){
			customRunning = running;
		}
		
		public void setProductRunning(boolean running){
			productRunning = running;
		}
		public void cancelAllTask()
		{
			cancelCustomTask();
			cancelProductTask();
		}
		public void getCustomTask(){
			cancelCustomTask();
			customRunning = true;
			customTask=new CustomTagSearchTask();
			customTask.execute(new String[]{keyword});
		}
		/**
		 * A finished task keeps its reference and is simply replaced by the next one; an
		 * unfinished one is cancelled with interruption, and AsyncTask then calls onCancelled
		 * instead of onPostExecute, so it no longer touches the list.
		 */
		public void cancelCustomTask(){
			if(customRunning||customTask!=null)
			{
				customRunning = false;
				if(customTask != null && customTask.getStatus() != AsyncTask.Status.FINISHED)
				{
					customTask.cancel(true);
					customTask = null;
				}
			}
			
		}
		public void getProductTask()
		{
			cancelProductTask();
			productRunning = true;
			productTask=new ProductSearchTask();
			productTask.execute(new String[]{keyword}); 
		}
		/**
		 * Follows the same rules as cancelCustomTask, for the product task.
		 */
		public void cancelProductTask()
		{
			if(productRunning||productTask!=null)
			{
				productRunning = false;
				if(productTask != null && productTask.getStatus() != AsyncTask.Status.FINISHED)
				{
					productTask.cancel(true);
					productTask = null;
				}
			}	
			
		}
		
	}	
	/**
	 * Runs one product page request in the background and merges the page into productList in
	 * onPostExecute; the task is raw-typed, so params and result are cast.
	 */
	private class ProductSearchTask extends AsyncTask
	{

		@Override
		protected Object doInBackground(Object... param) {
			return searchProducts((String[]) param);
		}
		/**
		 * The array always holds the one keyword passed to execute, so prm[0], possibly null, is
		 * sent; category, brand and style are empty and no price range is given; pageOffset and
		 * pageLimit are read when the request runs, not when it was queued.
		 */
		protected ServerResult searchProducts(String... prm) {
			String cat="";
			String brand="";
			String style="";
			Integer price_range=null;
			return ServerApi.CategorySearchResult(cat, brand, style, price_range, prm.length > 0 ? prm[0] : keyword, pageOffset, pageLimit);		
		}
		@Override
		protected void onPostExecute(Object result) {
			handleProductResult((ServerResult)result);
		}
		protected void handleProductResult(ServerResult sr) {
			super.onPostExecute(sr);
			// The dialog that onPreExecute shows only for the first load is dismissed after every
			// result.
			currentActivity.dismissProgressDlg();
			if(sr!=null && sr.ret==0&& sr.obj!=null)
			{
				SearchResult scrs=(SearchResult)sr.obj;
				// At offset 0 (a new keyword or a mode-1 refresh) new products replace the list;
				// otherwise they are appended as the next page.
				boolean old_is_empty = (pageOffset <=0);
				if(scrs!=null&& scrs.products != null)
				{
					if(old_is_empty)
					{
						productList.clear();
					}
					productList.addAll(scrs.products);
					productAdapter.setData(productList);
					productAdapter.notifyDataSetChanged();
				}
				// A null product list counts as 0 items; with a page limit of 20, a page of 20
				// keeps auto-load on and a page of 7 turns it off below.
				currentActivity.lastPageCount=scrs.products != null ? scrs.products.size() : 0;
				// The offset becomes the total loaded count, e.g. 20 after a first page of 20, so
				// the next auto-load asks from item 20; a failed request leaves the offset
				// unchanged.
				pageOffset = productList.size();
			}
			else
			{
				currentActivity.lastPageCount = 0;
			}
			refreshListView.onRefreshComplete();
			// More is offered only when the page's item count reached pageLimit, which this code
			// also sends as the page size of the request.
			refreshListView.onAutoLoadComplete(currentActivity.lastPageCount >= currentActivity.pageLimit);
			// Clearing the running flag last marks that no search is running.
			taskManager.setProductRunning(false);
			refreshListView.setFooterVisible(false);
		}
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Only the first product search of the activity shows the progress dialog; later
			// keystrokes and pages load without it.
			if(firstLoad)
			{
				firstLoad = false;
				currentActivity.showProgressDlg();
			}
		}
	}
	/**
	 * Searches custom tags by keyword only; no offset or page size is sent.
	 */
	private class CustomTagSearchTask extends AsyncTask
	{

		@Override
		protected Object doInBackground(Object... param) {
			return searchCustomTags((String[])param);
		}
		protected ServerResult searchCustomTags(String... prm){
			return ServerApi.CustomSearchResult(prm.length>0? prm[0] : keyword);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			handleCustomResult((ServerResult)result);
		}
		protected void handleCustomResult(ServerResult sr) {
			super.onPostExecute(sr);
			if(sr != null && sr.ret == 0 && sr.obj != null){
				List<CustomTagSearchResult> scrs = (List<CustomTagSearchResult>) sr.obj;
				// pageOffset is not changed on this path, so while it is 0 each result replaces
				// customTagList instead of appending to it.
				boolean old_is_empty = (pageOffset <=0);
				if(scrs != null)
				{
					if(old_is_empty)
					{
						customTagList.clear();
					}
					customTagList.addAll(scrs);
					customTagAdapter.setData(customTagList);
					customTagAdapter.notifyDataSetChanged();
				}
				currentActivity.lastPageCount = scrs.size();
			}
			else
			{
				currentActivity.lastPageCount = 0;
			}
			refreshListView.onRefreshComplete();
			refreshListView.onAutoLoadComplete(currentActivity.lastPageCount >= currentActivity.pageLimit);
			refreshListView.setFooterVisible(false);
			taskManager.setCustomRunning(false);
		}
		
	}
		/**
		 * Detaching the adapter and cancelling both tasks keeps an unfinished search from updating
		 * the views of a destroyed activity, since cancelled tasks skip onPostExecute.
		 */
		@Override
		public void onDestroy()
		{
			super.onDestroy();
			if(listView!=null){
				listView.setAdapter(null);
			}
			if(taskManager!=null)
			{
				taskManager.cancelAllTask();
			}
		}
		private class ProductTagMessageCallback implements Handler.Callback
		{
		   public void getProductData()
		   {
				if(taskManager != null)
				{
					taskManager.getProductTask(); 
				}
		   }
		   public void getCustomData()
		   {
			   if(taskManager != null)
			   {
				   taskManager.getCustomTask();
			   }
		   }
		   @Override
		   public boolean handleMessage(Message msg)
		   {
			    // Codes other than -2 and -1 are ignored; returning false also lets the Handler's
			    // own handleMessage run, which does nothing on a plain Handler.
			    switch (msg.what)
			    {
			    case -2:// get product task
			    	getProductData();
			    	break;
			    case -1://get custom tag task
			    	getCustomData();
			    	break;
			    default:
			    	break;
			    }
			    return false;
		   }
		}
}
