/*
 * Backs a product detail ListView that shows one of three tab lists: comments, related topics, or
 * similar products. setData fills each list and its paging offset from the Product, then switches
 * to the first tab with a positive count. getHeaderView builds the tab strip, whose clicks also go
 * through switchTab. getCount and getView pass through to the current tab's adapter, with an
 * instruction row added first on the topics tab. onLoadMore sends the current tab index to
 * LoadMoreHelper, which appends each fetched page to the shared lists, moves the offsets forward
 * and recomputes the white filler height.
 */
package com.midenix.meila.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.api.ReportTask;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.BaseArrayList;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.CommentImage;
import com.midenix.meila.bean.MbuyTab;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.ProductComment;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.home.vtalk.TopicDetailActivity;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.product.ProductDetailActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.AutoMatchTabhost;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailAdapter extends MeilaBaseAdapter{
	/**
	 * Lets the host tell whether the tab strip is pinned, and hear of tab changes and of finished
	 * page loads.
	 */
	public interface TabCallback{
		public boolean tabIsShow();
		public void onSwitchTab(int tab);
		public void onLoadMoreFinish(boolean hasMore);
	}
	
	private String productSlug;
	Product product;
	/**
	 * The comment, topic and product lists are handed to their adapters once, in initAdapters, and
	 * only ever cleared or appended to in place, so the adapters keep seeing the current contents.
	 */
	BaseArrayList<ProductComment> comments = new BaseArrayList<ProductComment>();
	ProductCommentAdapter commentAdapter;
	BaseArrayList<Topic> relatedTopics = new BaseArrayList<Topic>();
	HuatiRecommendAdapter vtalkAdapter;
	BaseArrayList<SearchResultProduct> similarProducts = new BaseArrayList<SearchResultProduct>();
	ProductSearchResultAdapter similarAdapter;
    BitmapManager bitmapManager;
    BaseActivityGroup activity;

	/**
	 * Created lazily by onLoadMore or by a long-press report, whichever comes first; it owns the
	 * per-tab loading flags.
	 */
	LoadMoreHelper loadMoreHelper;
	
//	Header
	private ListView listView;
	private AutoMatchTabhost tabHost;
	
//	tab内容
	private BaseAdapter currentAdapter;
	
	/**
	 * White filler placed below the list; its height (blankHeight) is recomputed by
	 * calculateBlankView and is at least 1.
	 */
	View blankView;
	
    private int pageSize = 10;
    
    /**
     * Paging offsets for the next request of each tab; set from the seeded list sizes in setData.
     */
    private int commentOffset = 0;
    private int topicOffset = 0;
    private int productOffset = 0;
    
    private boolean hasMoreComments = true;
    private boolean hasMoreTopics = true;
    private boolean hasMoreProducts = true;
	
    /**
     * 0 = comments, 1 = related topics, 2 = similar products; getHasMore, switchTab, getCount,
     * getView and LoadMoreHelper.getData all key on these values.
     */
    private int currentTab = 0;
    
    private int blankHeight = 1;
    
    private TabCallback callback;
    
    public ProductDetailAdapter(BaseActivityGroup activity,BitmapManager bmp){
    	this.activity = activity;
    	this.bitmapManager = bmp;
    	initAdapters();
    }
    
    public void setListView(ListView lv){
    	this.listView = lv;
    }
    
	private void initAdapters(){
		commentAdapter = new ProductCommentAdapter(activity,bitmapManager);
		// A tap on a comment image opens the image viewer; a long press reports the comment
		// through LoadMoreHelper.
		commentAdapter.setOnCommentImgClicked(new ProductCommentAdapter.OnCommentImageClickListener(){
			@Override
			public void onClicked(int position, int index) {
				showCommentImages(position, index);
			}
			@Override
			public void onLongClicked(ProductComment comment){
				if(comment != null){
					if(loadMoreHelper == null) loadMoreHelper = new LoadMoreHelper();
					loadMoreHelper.doReport(comment.slug);
				}
			}
		});
		commentAdapter.setDataList(comments);
		
		vtalkAdapter = new HuatiRecommendAdapter(activity, false, true);
		vtalkAdapter.setData(relatedTopics);
		
		// Tapping a similar product opens that product's own detail activity.
		similarAdapter = new ProductSearchResultAdapter(activity, similarProducts, bitmapManager, new ProductSearchResultAdapter.ProductClickListener(){
			@Override
			public void onClick(SearchResultProduct product){
				if(product != null){
					Intent intent = ProductDetailActivity.getStartActIntent(activity,product.slug);
					activity.startActivity(intent);
				}
			}
		});
		
		// Comments is the starting tab, matching the initial currentTab of 0.
		currentAdapter = commentAdapter;
	}
	
	/**
	 * The position check skips taps that point past the loaded comments. Each image URL of the
	 * comment becomes an ImageTask, and the viewer opens at the tapped index.
	 */
	void showCommentImages(int position, int index){
		if(position < comments.size()){
			ProductComment comment = comments.get(position);
			if(comment.imgs != null && comment.imgs.size() > 0){
				int len = comment.imgs.size();
				ArrayList<ImageTask> es = new ArrayList<ImageTask>(len);
				for(int i = 0; i < len; ++i){
					CommentImage img = comment.imgs.get(i);
					es.add(ImageTask.makeFromUrl(img.img));
				}
				if (es.size() > 0) {
					activity.jumpToShowBigImgsActivity(es, index,false);
				}
			}
		}
	}
	
	/**
	 * Reports the paging state of the current tab; any tab index other than 0–2 yields false.
	 */
	public boolean getHasMore(){
		boolean result = false;
    	switch(currentTab){
    	case 0:
    		result = hasMoreComments;
    		break;
    	case 1:
    		result = hasMoreTopics;
    		break;
    	case 2:
    		result = hasMoreProducts;
    		break;
    	}
    	return result;
	}
    
    /**
     * A null product only clears the field and leaves the lists as they were. Otherwise all three
     * lists and offsets are reset and seeded from the embedded data. Similar products are skipped
     * for food items, whose tab does not exist.
     */
    public void setData(Product p){
    	product = p;
    	if(product != null){
			productSlug = product.slug;
			comments.clear();
			relatedTopics.clear();
			commentAdapter.setProduct(product);
			similarProducts.clear();
			
			commentOffset = 0;
			topicOffset = 0;
			productOffset = 0;
			hasMoreComments = true;
			hasMoreTopics = true;
			hasMoreProducts = true;
			
			if(!product.isFood()){
				if(product.similar_products != null){
					if(product.similar_products.size() > 0)
						similarProducts.addAll(product.similar_products);
				}
				productOffset = similarProducts.size();
			}
			
			if(product.related_vtalks != null){
				if(product.related_vtalks.size()>0){
					relatedTopics.addAll(product.related_vtalks);
				}
				topicOffset = relatedTopics.size();
			}
			
			if(product.extra_comments != null){
				comments.addAll(product.extra_comments);
				commentOffset = comments.size();
			}
			
			// Falls through comments, topics, then similar products and takes the first with a
			// positive count. With no counts at all it stays on 0.
			int tab = 0;
			
			if(product.ext != null && product.ext.commented_count > 0){
				tab = 0;
			}else if(product.related_vtalks_count > 0){
				tab = 1;
			}else if(product.similar_products_count > 0 && !product.isFood()){
				tab = 2;
			}
			
			// switchTab does nothing when the tab is unchanged, so reloading a product that stays
			// on the current tab does not recompute the blank view here.
			switchTab(tab);
    	}
    }
    
    /**
     * Requests one more page for whichever tab is current; repeated calls while that tab is
     * loading are ignored by the helper's flags.
     */
    public void onLoadMore() {
    	if(loadMoreHelper == null) loadMoreHelper = new LoadMoreHelper();
			loadMoreHelper.getData(currentTab);
	}
    
    public void switchTab(int tab){
    	if(currentTab != tab){
    		currentTab = tab;
    		// Keeps the tab strip's highlight in step when the switch came from code rather than a
    		// tap.
    		if(tabHost != null)
        		tabHost.setCurItem(currentTab);
    		
    		switch(currentTab){
        	case 0:
        		currentAdapter = commentAdapter;
        		break;
        	case 1:
        		currentAdapter = vtalkAdapter;
        		break;
        	case 2:
        		currentAdapter = similarAdapter;
        		break;
        	}
        	
        	calculateBlankView();
    		
    		if(callback != null) callback.onSwitchTab(currentTab);
    	}
    }
    
    public void setCallback(TabCallback cb){
    	callback = cb;
    }
    
    /**
     * Sizes the white filler so that, for short content, the rows plus the filler reach
     * maxBlankHeight. When the tab strip is pinned, the space is the screen minus the status bar
     * and four fixed bar heights. Otherwise it is measured from the header's current screen
     * position plus the tab height.
     */
    public void calculateBlankView(){
    	int[] location = {0,0};

        int statusBarHeight = ToastUtil.getStatusHeight();
    	
    	if(headerView != null){
    		headerView.getLocationOnScreen(location);
    	}
    	
        int api16H = activity.getResources().getDimensionPixelSize(R.dimen.px_88_w750);
        int tabH = activity.getResources().getDimensionPixelSize(R.dimen.px_80_w750);
        int commentH = activity.getResources().getDimensionPixelSize(R.dimen.px_98_w750);
        int prodH = ToastUtil.dip2px(activity, 45);
        
        int totalHeight = 0;
        
        int maxBlankHeight = 0;
        
        int y = location[1] + tabH;
        
        if(callback.tabIsShow()){
        	maxBlankHeight = MeilaApplication.screenHeight - statusBarHeight - api16H - tabH - commentH - prodH;
        }else{
        	maxBlankHeight = MeilaApplication.screenHeight - y - commentH - prodH;
        }
        
        // Each row is inflated and measured unconstrained, and the loop stops as soon as the
        // running total passes the limit. Example: with a limit of 600 and rows of 250 and 250,
        // the blank becomes 100. A third 250 row pushes the total past 600 and sets the blank to
        // 1.
        for(int i = 0; i < currentAdapter.getCount();++i){
        	View child = currentAdapter.getView(i, null, listView);
        	child.measure(0,0);
        	int childHeight = child.getMeasuredHeight();
        	totalHeight += childHeight;
        	if(totalHeight > maxBlankHeight){
            	blankHeight = 1;
            	updateBlankView();
        		return;
        	}
        }
        blankHeight = maxBlankHeight - totalHeight;
        updateBlankView();
    }
    
    /**
     * Creates the filler once and applies the latest blankHeight on every call.
     */
    public View getBlankView(){
    	if(blankView == null){
    		blankView = new View(activity);
    		blankView.setBackgroundColor(Color.WHITE);
    	}
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, blankHeight);
    	blankView.setLayoutParams(params);
    	return blankView;
    }
    
    /**
     * Only resizes an existing filler; before getBlankView has run, the height is just stored.
     */
    private void updateBlankView(){
    	if(blankView != null){
    		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, blankHeight);
        	blankView.setLayoutParams(params);
    	}
    }
    
    public View getHeaderAutoMatchTabhost(){
    	return tabHost;
    }
    
    private static final String TAG = "MultiplicityBaseAdapter";
    private View headerView;
	@Override
	public boolean isNeedHeader() {
		if(product == null || TextUtils.isEmpty(product.slug)){
			return false;
		}
    	return true;
	}

	@Override
	public boolean isNeedFooter() {
		return false;
	}

	@Override
	public View getHeaderView(View triggerView) {
		headerView = LayoutInflater.from(activity).inflate(R.layout.product_detail_tabview,null);
		tabHost = (AutoMatchTabhost) headerView.findViewById(R.id.view_tabview);
		tabHost.setOnItemClickListener(new AutoMatchTabhost.OnItemClickListener() {
			
			@Override
			public void onItemClick(View parent, View v, int pos, long id) {
				switchTab(pos);
			}
		});
		fillTabView(tabHost, product);
		return headerView;
	}
	
	/**
	 * Builds the comments and topics tabs, plus the similar-products tab for non-food items, so
	 * the tab indices line up with currentTab. A count is appended in parentheses only when it is
	 * positive. The first tab is marked selected, then the strip is moved to the current tab.
	 */
	public void fillTabView(AutoMatchTabhost tabhost,Product product){
		if(product != null){
			List<MbuyTab> tabs = new ArrayList<MbuyTab>();
			
			MbuyTab tab = new MbuyTab();
			if(product.ext != null && product.ext.commented_count > 0){
				// ext is null-checked here, as in setData.
				tab.name = activity.getResources().getString(R.string.product_card_comment_title)+"("+ getCountToString(product.ext.commented_count)+ ")";
			}else{
				tab.name = activity.getResources().getString(R.string.product_card_comment_title);
			}
			tab.selected = true;
			tabs.add(tab);
			
			MbuyTab tab2 = new MbuyTab();
			if(product.related_vtalks_count > 0){
				tab2.name = activity.getResources().getString(R.string.product_related_topic_title)+"("+getCountToString(product.related_vtalks_count)+")";
			}else{
				tab2.name = activity.getResources().getString(R.string.product_related_topic_title);
			}
			tab2.selected = false;
			tabs.add(tab2);
			
			if(!product.isFood()){
				MbuyTab tab3 = new MbuyTab();
				if(product.similar_products_count > 0){
					tab3.name = activity.getResources().getString(R.string.product_recommend_product)+"("+getCountToString(product.similar_products_count) + ")";
				}else{
					tab3.name = activity.getResources().getString(R.string.product_recommend_product);
				}
				tab3.selected = false;
				tabs.add(tab3);
			}
			tabhost.setDataList(tabs);
			tabhost.setCurItem(currentTab);
		}
	}

	/**
	 * Counts up to 10000 are shown as is. Larger ones are divided by 10000 and shown with one
	 * decimal plus 万, e.g. 12345 → "1.2万".
	 */
	public String getCountToString(int count){
		if(count <= 10000){
			return String.valueOf(count);
		}else{
			return String.format("%.1f", (1.0*count/10000)) + "万";
		}
	}

	@Override
	public View getFooterView(View triggerView) {
		return null;
	}

	@Override
	public int getCount() {
		int r = 1;
		if(hasInstruction() && currentTab==1){
			if(currentAdapter != null){
				r =  currentAdapter.getCount()+1;
			}
		}else{
			r = currentAdapter == null ? 0 : currentAdapter.getCount();
		}
		return r;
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
		// Shifts positions by one on the topics tab with instructions so that the topic adapter
		// still sees positions from 0.
		if(currentTab==1 && hasInstruction()){
			if(position == 0){
				return getInstructionView();
			}else{
				return currentAdapter.getView(position-1, convertView, parent);
			}
		}
		return currentAdapter.getView(position, convertView, parent);
	}
	
	public boolean hasInstruction(){
		return product != null && product.instructions != null && product.instructions.size()>0;
	}
	
	/**
	 * Shows only the first instruction topic. The fixed prefix up to the second bar is colored,
	 * and the padding is a fraction of the screen width. Tapping opens that topic's detail.
	 */
	public View getInstructionView(){
		View root = LayoutInflater.from(activity).inflate(R.layout.item_product_instruction, null);
		TextView tv_title = (TextView) root.findViewById(R.id.tv_title);
		if(product != null && product.instructions != null && product.instructions.size()>0){
			final Topic topic = product.instructions.get(0);
			if(topic!=null && topic.title != null){
				String str = "| 达人推荐 |  "+ topic.title;
				tv_title.setText(str);
				tv_title.setPadding((int)(MeilaApplication.screenWidth*0.23), 0, (int)(MeilaApplication.screenWidth*0.056), 0);
				SpannableStringBuilder style = new SpannableStringBuilder(str);
				style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.f94972)), 0, "| 达人推荐 |".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv_title.setText(style);
				
				root.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = TopicDetailActivity.getStartActIntent(activity, topic.slug);
						activity.startActivity(intent);
					}
				});
			}else{
				tv_title.setText("");
			}
		}
		return root;
	}
	/**
	 * Runs the paged fetches. Each tab has its own loading flag, so at most one request per tab is
	 * in flight; the flag is cleared when the result arrives.
	 */
	public class LoadMoreHelper{
		
		ReportTask reporter;
		
		boolean commentsLoading = false;
		boolean relatedVtalksLoading = false;
		boolean relatedProductsLoading = false;
		
		public void getData(int index){
			switch(index){
			case 0:
				getComments();
				break;
			case 1:
				getAllRelatedVtalks();
				break;
			case 2:
				getAllRelatedProduct();
				break;
			}
		}
		
		public void getComments(){
			if (!commentsLoading) {
				commentsLoading = true;
				new CommentListTask().execute();
			}
		}
		
		public void getAllRelatedVtalks(){
			if (!relatedVtalksLoading) {
				relatedVtalksLoading = true;
				new RelatedVtalksTask().execute();
			}
		}
		
		public void getAllRelatedProduct(){
			if(!relatedProductsLoading){
				relatedProductsLoading = true;
				new SimilarProductTask().execute();
			}
		}

		/**
		 * Recomputes the filler because the current list has grown, then tells the host whether
		 * more pages remain.
		 */
		public void onLoadMoreFinish(boolean hasMore){
			calculateBlankView();
			if(callback != null){
				callback.onLoadMoreFinish(hasMore);
			}
		}
		
		/**
		 * Creates the ReportTask on first use. Any exception during reporting is logged rather
		 * than thrown into the long-press handler.
		 */
		public void doReport(String slug){
			try {
				if(reporter == null)
					reporter = new ReportTask(activity);
				reporter.doReport("productcomment", slug, "确定举报该点评");
			} catch (Exception e) {
				LogUtil.e(TAG, e.getMessage());
			}
		}
		
		class CommentListTask extends AsyncTask<Void, Void, ServerResult> {
			
			@Override
			protected ServerResult doInBackground(Void... params) {

				ServerResult ret = null;
				try {
					ret = ServerApi.GetProductCommentListWithStatistics(productSlug, commentOffset, pageSize);
				} catch (Exception e) {
					LogUtil.d(TAG, e.getMessage());
					ret = new ServerResult();
				}
				return ret;
			}

			@Override
			protected void onPostExecute(ServerResult result) {
				onCommentsLoaded(result);
			}
			
			 protected void onCommentsLoaded(ServerResult result) {
				super.onPostExecute(result);
				commentsLoading = false;
				boolean hasMore = false;
				// The offset follows the list size, and another page is expected only when this
				// page was full. Example: pageSize 10 with 10 items gives true, 7 items gives
				// false. A failed or empty response sets hasMoreComments to false.
				if (result != null && result.ret == 0) {
					List<ProductComment> temp = (List<ProductComment>)result.obj;
					if(temp != null && temp.size() > 0){
						LogUtil.d(TAG, "==================================temp:" + temp.size());
						comments.addAll(temp);
						commentOffset = comments.size();
						hasMore = temp.size() >= pageSize;
					}
				}
				hasMoreComments = hasMore;
				onLoadMoreFinish(hasMore);
			 }
		}
		
		private class RelatedVtalksTask extends AsyncTask<Void, Void, ServerResult> {
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			};

			@Override
			protected ServerResult doInBackground(Void... params) {

				ServerResult ret = null;
				try {
					ret = ServerApi.getAllProductRelatedVtalks(productSlug, topicOffset, pageSize);
				} catch (Exception e) {
					LogUtil.e("ProductAllRelatedTopicActivity", e.getMessage());
					ret = new ServerResult();
				}
				return ret;
			}

			@Override
			protected void onPostExecute(ServerResult result) {

				onRelatedVtalksLoaded(result);
			}
			
			protected void onRelatedVtalksLoaded(ServerResult result) {

				handleRelatedVtalks(result);

				relatedVtalksLoading = false;
				super.onPostExecute(result);
			}
			
			/**
			 * hasMore comes from the server's own flag, not from the page size. Failures show the
			 * server message if there is one, and a timeout message otherwise.
			 */
			private void handleRelatedVtalks(ServerResult result) {

				boolean hasMore = false;

				if (result != null && result.ret == 0) {
					hasMore = result.hasMore;
				}

				if (result != null && result.ret == 0 && result.obj != null) {

					ArrayList<Topic> temp = (ArrayList<Topic>) result.obj;
					if (temp != null && temp.size() > 0) {
						relatedTopics.addAll(temp);
						// Moves forward by a full pageSize whatever the number of items returned,
						// unlike the comment offset, which follows the list size.
						topicOffset += pageSize;
					}
				} else if (result != null && !TextUtils.isEmpty(result.msg)) {
					ToastUtil.displayToastCenter(activity, result.msg);
				} else {
					ToastUtil.displayToastCenter(activity, R.string.connect_time_out);
				}
				hasMoreTopics = hasMore;
				onLoadMoreFinish(hasMore);
			}
		}
		
		class SimilarProductTask extends AsyncTask<Void, Void, ServerResult> {
			@Override
			protected ServerResult doInBackground(Void... params) {

				ServerResult ret = null;
				try {
					ret = ServerApi.getSimilarProduct(productSlug, productOffset, pageSize);
				} catch (Exception e) {
					LogUtil.d(TAG, e.getMessage());
					ret = new ServerResult();
				}
				return ret;
			}

			@Override
			protected void onPostExecute(ServerResult result) {
				
				onSimilarProductsLoaded(result);
			}
			
			protected void onSimilarProductsLoaded(ServerResult result) {

				super.onPostExecute(result);
				relatedProductsLoading = false;
				boolean hasMore = false;
				// hasMoreProducts changes only on a successful response. On failure the callback
				// gets false, but getHasMore still reports the previous value.
				if (result != null && result.ret == 0) {

					List<SearchResultProduct> temp = (List<SearchResultProduct>) result.obj;
					if (temp != null && temp.size() > 0) {
						similarProducts.addAll(temp);
						// Like the topic offset, this moves forward by pageSize, not by the number
						// of items received.
						productOffset += pageSize;
					}
					hasMore = result.hasMore;
					hasMoreProducts = hasMore;
				}
				onLoadMoreFinish(hasMore);
			}
		}
	}
}
