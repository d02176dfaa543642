/*
 * Shows all comments for a product with its statistics, in a pull-to-refresh list that auto-loads
 * later pages. Comments may arrive through the intent; then no request is made and a pull only
 * ends the refresh. Otherwise loadComments runs a CommentListLoadTask that fetches a page from its
 * captured offset, updates the shared statistics, merges the comments and resets the loading flag.
 * Receivers for user login and finished comments are registered in onCreate and removed in
 * onDestroy, and a set needRefresh flag triggers one refresh on the next onResume. The header's
 * comment icon opens the write screen, and doReport asks for confirmation before reporting a
 * comment.
 */
package com.midenix.meila.product;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.ProductCommentAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ProductComment;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Statistics;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class ProductCommentDetailActivity extends BaseActivityGroup 
{
	/**
	 * Points at the most recently created instance; set in onCreate.
	 */
	public static ProductCommentDetailActivity instance=null;

	String slug;
	String productName;
	Statistics statistics;

	
	int commentCount=0;
	boolean hideHeader=false;
	boolean writeCommentPending=false;
	
	/**
	 * Start index for the next page; it starts at the size of any comments passed in and equals
	 * the number held after each non-null result.
	 */
	int pageOffset=0;
	/**
	 * True when comments came with the intent; such a screen makes no request and ends a
	 * pull-to-refresh at once.
	 */
	boolean hasInitialData=false;
	boolean loading=false;

	LinearLayout outerLayout;
	
	AutoLoadListView commentListView;
	private ListView innerListView;
	private ArrayList<ProductComment> comments;
	private ProductCommentAdapter commentAdapter;	
	private ImageView commentIcon;
	
	BitmapManager imageLoadHelper;	
	

    BroadcastReceiver loginReceiver=new CommentDetailLoginReceiver(this);	
    
    boolean needRefresh=false;
    BroadcastReceiver commentOkReceiver=new CommentDetailStateReceiver(this);
	
	/**
	 * Puts the slug, comment count, statistics and header flag; it adds no "comments" or "product
	 * name" extra, so a screen started this way loads its first page from the server.
	 */
	public static Intent getStartActIntent(Context context,String product_slug,
			Statistics s,int comment_cout,boolean _hide_header)
	{
		Intent intent=new Intent(context,ProductCommentDetailActivity.class);
		intent.putExtra("slug", product_slug);
		intent.putExtra("comment_count", comment_cout);
		intent.putExtra("statistics", s);
		intent.putExtra("hide header", _hide_header);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_product_comment_detail);
	    instance=this;
	    
	    imageLoadHelper=new BitmapManager(this);

	    productName=getIntent().getStringExtra("product name");	    
	    slug=getIntent().getStringExtra("slug");
	    statistics=(Statistics)getIntent().getSerializableExtra("statistics");
	    hideHeader=getIntent().getBooleanExtra("hide header", false);
	    // Serialized comments in the intent become the starting list and turn off loading; without
	    // them the list starts empty.
	    comments=(ArrayList<ProductComment>)getIntent().getSerializableExtra("comments");
	    commentCount=getIntent().getIntExtra("comment_count", 0);
	    if(comments==null){
	    	comments=new ArrayList<ProductComment>();
	    }
	    else
	    	hasInitialData=true;
	    
	    pageOffset = comments.size();
	    initList();
	    
	    // Both receivers are registered here and unregistered in onDestroy, so they live as long
	    // as the activity.
	    registerReceiver(loginReceiver,new IntentFilter("user login"));
	    registerReceiver(commentOkReceiver,new IntentFilter("product comment ok"));
	    
	    if(!hasInitialData)
	    	loadComments();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// The flag is cleared before refreshing so one request leads to a single refresh even if
		// the activity resumes again.
		if(needRefresh)
		{
			needRefresh=false;
			onrefresh();
		}
	}

	@Override
	protected void onDestroy() 
	{
		unregisterReceiver(loginReceiver);
		unregisterReceiver(commentOkReceiver);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		back();
	}
	
	final void loadComments(){
		// The loading flag drops a request while another one is in flight; applyComments resets
		// it. A refresh replaces a running load of a later page.
		if(loading && pageOffset == 0 && loadTask != null && loadTask.requestOffset != 0){
			loadTask.cancel(true);
			loading = false;
		}
		if(!loading){
			loading = true;
			loadTask = new CommentListLoadTask();
			loadTask.execute();
		}
	}
	/**
	 * The running or last started task; loadComments reads its requestOffset to decide whether a
	 * refresh replaces it.
	 */
	CommentListLoadTask loadTask;

	private void initList()
	{
		initHeader();
		
		outerLayout=(LinearLayout)findViewById(R.id.product_comment_listview_outer);
		
		commentListView=(AutoLoadListView)findViewById(R.id.product_comment_listview);
		commentListView.setOnRefreshListener(new CommentDetailRefresh(this));
		commentListView.setAutoLoadListener(new CommentDetailLoadMore(this));
		
		innerListView=commentListView.getRefreshableView();
		
		commentAdapter=new ProductCommentAdapter(this,imageLoadHelper);
		commentAdapter.setOnCommentImgClicked(new CommentDetailItemListener(this));
		commentAdapter.setCommentCount(commentCount);

		innerListView.setAdapter(commentAdapter);
		commentAdapter.setDataList(comments);
		// Statistics go with the change notice, so the adapter shows the intent's statistics until
		// a load replaces them.
		commentAdapter.notifyDataSetChanged(statistics);
	}

	class CommentListLoadTask extends AsyncTask<Void, Void, List<ProductComment>>{
		/**
		 * Taken from pageOffset when the task is built, so the merge applies to the page actually
		 * requested; 0 means replace the list.
		 */
		final int requestOffset=pageOffset;

		protected List<ProductComment> fetchComments(Void... params){
			
			// Runs on the background thread; a response with obj2 replaces the activity's
			// statistics, which applyComments then passes to the adapter.
			ServerResult result=ServerApi.GetProductCommentListWithStatistics(slug, requestOffset,pageLimit);
			List<ProductComment> resultList=null;
			if(result!=null){
				if(result.obj2!=null){
					statistics=(Statistics)result.obj2;
				}
				resultList = (List<ProductComment>)result.obj;
			}
			return resultList;
		}
		
		protected void applyComments(List<ProductComment> newComments){
			super.onPostExecute(newComments);
			// A null list leaves comments and pageOffset as they were, and lastPageCount 0
			// switches auto-load off.
			if(newComments == null){
				lastPageCount = 0;
			}
			else{
				if(requestOffset == 0)
					comments.clear();
				comments.addAll(newComments);
				// With a limit of 10, pages of 10 then 4 give pageOffset 10 then 14; the short
				// page ends auto-loading.
				pageOffset = comments.size();
				
				lastPageCount = newComments.size();
				commentAdapter.notifyDataSetChanged(statistics);
			}
			
			commentListView.onRefreshComplete();
			// Auto-load stays on only after a full page of at least pageLimit items.
			commentListView.onAutoLoadComplete((lastPageCount >= pageLimit));
			
			// Cleared last, so loadComments accepts the next request only after this page is
			// merged.
			loading = false;
		}

		@Override
		protected List<ProductComment> doInBackground(Void... params) {
			return fetchComments(params);
		}

		@Override
		protected void onPostExecute(List<ProductComment> items) {
			applyComments(items);
		}
	}
	
	/**
	 * Opens the image viewer for the comment at position, starting at image curImg; out-of-range
	 * positions and comments without images do nothing.
	 */
	final void showCommentImages(int position,int curImg)
	{
		if(position<comments.size())
		{
			ProductComment data = comments.get(position);
			if(data.imgs!=null && data.imgs.size()>0){
				int imgCount=data.imgs.size();
				List<ImageTask> tasks=new ArrayList<ImageTask>(imgCount);
				for(int i=0;i<imgCount;i++){
					tasks.add(ImageTask.makeFromUrl(data.imgs.get(i).img));
				}
				
				if(tasks.size()>0){
					jumpToShowBigImgsActivity(tasks, curImg, false);
				}
			}
		}
	}
	
	public void onrefresh() {
		// Screens seeded from the intent have no server paging, so a pull just ends the refresh
		// animation.
		if (!hasInitialData) {
			if(commentListView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH){
				// Only a pull-down resets the offset; in other modes a refresh loads the next page.
				pageOffset = 0;
			}
			loadComments();
		}
		else
			commentListView.onRefreshComplete();
	}
	
	private void initHeader()
	{
		RelativeLayout header=(RelativeLayout)findViewById(R.id.header);
		View iv = header.findViewById(R.id.left_iv);
		iv.setOnClickListener(new CommentDetailBackClick(this));
		
		TextView v = (TextView) header.findViewById(R.id.title_tv);
		v.setText(R.string.title_all_comment_for_product);
		
		ImageView shareIcon = (ImageView)header.findViewById(R.id.right1);
		shareIcon.setVisibility(View.GONE);
		
		commentIcon = (ImageView)header.findViewById(R.id.right2);
		commentIcon.setImageResource(R.drawable.selector_bg_title_icon_comment);
		commentIcon.setVisibility(View.VISIBLE);
		commentIcon.setOnClickListener(new CommentDetailWriteClick(this));
		
		// Hiding the header also hides its back and write-comment buttons; the back key still
		// leaves through onBackPressed.
		if(hideHeader)
			header.setVisibility(View.GONE);
	}
	
	/**
	 * Opens the comment editor for this product with the slide-in animation and clears
	 * writeCommentPending.
	 */
	void startWriteComment()
	{
		startActivity(ProductWriteCommentActivity.getStartActIntent(currentActivity, slug, null));
		overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
		writeCommentPending=false;
	}

	/**
	 * An empty or null slug shows nothing; otherwise a dialog's confirm button hands the slug to
	 * CommentDetailReportConfirm. Exceptions while building or showing the dialog are logged.
	 */
	public void doReport(final String comment_slug)
	{
		try
		{
			if(!TextUtils.isEmpty(comment_slug))
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
				builder.setTitle("举报该点评");
				builder.setNeutralButton("确定", new CommentDetailReportConfirm(this,comment_slug));
				
				builder.setNegativeButton("取消", new CommentDetailCancelClick(this));
				builder.show();
			}
		}
		catch(Exception e)
		{
			LogUtil.e("ProductCommentDetailActivity",e.getMessage());
		}
	}
	
	/**
	 * Starts a new CommentReportTask for the given comment slug on each call.
	 */
	public void doReportTask(String comment_slug)
	{
		CommentReportTask reportTask = new CommentReportTask(this,comment_slug);
		reportTask.execute(new Void[0]);
	}
}
