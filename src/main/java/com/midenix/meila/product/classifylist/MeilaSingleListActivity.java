/*
 * Shows one paged product list for a slug passed in the launch intent, with an optional banner
 * header, a share action and a back-to-top button. onCreate builds the views, reads the slug and
 * starts the first load, then wires the listeners. Each load runs a SingleListLoadTask that
 * fetches a page at dataOffset off the main thread. Back on the main thread, the task updates the
 * title, banner and share data from the response and appends its products. Pull-down refresh
 * resets dataOffset and clears the adapter before fetching, while auto-load appends the next page
 * from the current offset.
 */
package com.midenix.meila.product.classifylist;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.adapter.MakeupProductAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.MultipleListDataUnit;
import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.ShareItem;
import com.midenix.meila.bean.SubListItem;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.openplatform.ShareActivity;
import com.midenix.meila.openplatform.bean.ShareBarItem;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.UrlUtil;
import com.midenix.meila.widget.AutoLoadListView;
import com.midenix.meila.widget.PullToRefreshBase;
import com.midenix.meila.widget.RabbitClipLoading;
import com.midenix.meila.widget.TitleActionBar;
import com.midenix.meila.widget.WrapHeightImageView;

import java.util.List;

/**
 * 单列表
 */
public class MeilaSingleListActivity extends ShareActivity implements AutoLoadListView.OnAutoLoadListener, PullToRefreshBase.OnRefreshListener
{
    /**
     * Key of the list to fetch, read from the "slug" intent extra in initData and passed to every
     * page request.
     */
    private String slug;
    /**
     * Offset of the next page request; set to the adapter's item count after each page arrives and
     * back to zero on refresh.
     */
    private int dataOffset;
    private TitleActionBar titleBar;
    private AutoLoadListView autoLoadListView;
    ListView listView;
    private MakeupProductAdapter adapter;
    /**
     * Cleared by the first task's onPreExecute, so the progress dialog is shown only for the first
     * load.
     */
    private boolean firstLoad = true;
    /**
     * Metadata from the latest non-null response; drives the title, the banner and both share
     * paths, which do nothing while it or its share is null.
     */
    MultipleListDataUnit dataUnit;

    private LinearLayout headerLayout;
    private LinearLayout bannerLayout;
    WrapHeightImageView bannerImage;
    RabbitClipLoading bannerLoading;
    ImageView toTopView;
    /**
     * First visible item index seen by the previous scroll callback; compared with the new index
     * to set scrollingUp.
     */
    int lastScrollTop;
    boolean scrollingUp = false;
    
    /**
     * Created while the activity is constructed, so it posts to that thread's looper; scrollToTop
     * uses it to delay the jump.
     */
    Handler handler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singlelist);
        // Views are built before initData because the load it starts ends in applyResult, which
        // writes to titleBar, the banner views and the adapter.
        initViews();
        initData();
        bindListeners();
    }

    void initViews()
    {
        titleBar = (TitleActionBar) findViewById(R.id.actionbar);
        autoLoadListView = (AutoLoadListView) findViewById(R.id.lv_product);
        listView = autoLoadListView.getRefreshableView();
        titleBar.setShowView(8, 2);
        titleBar.setRightIvFirBackGround(R.drawable.selector_more_icon_black);
        
        // The banner stays hidden until a response carries a banner with a non-empty image URL.
        bannerLayout = (LinearLayout) View.inflate(currentActivity, R.layout.meila_list_top_img_layout, null);
        bannerLayout.setVisibility(View.GONE);
        bannerImage = (WrapHeightImageView) bannerLayout.findViewById(R.id.iv);
        bannerLoading = (RabbitClipLoading) bannerLayout.findViewById(R.id.rabbit_loading_iv);
        bannerLoading.setStyle(0);
        
        // The banner sits inside a vertical wrapper that is added as a non-selectable header with
        // no data object.
        headerLayout = new LinearLayout(currentActivity);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        headerLayout.addView(bannerLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Added before setAdapter, since older Android releases do not accept header views once an
        // adapter is set.
        listView.addHeaderView(headerLayout, null, false);
        adapter = new MakeupProductAdapter(this);
        listView.setAdapter(adapter);
        autoLoadListView.setFooterVisible(false);
        toTopView = (ImageView) findViewById(R.id.to_top_iv);
        toTopView.setVisibility(View.GONE);
    }

    void initData()
    {
        Intent intent = getIntent();
        // A missing extra leaves slug null, and it is passed to the request as is.
        slug = intent.getStringExtra("slug");
        onload();
    }

    void bindListeners()
    {
        autoLoadListView.setOnRefreshListener(this);
        autoLoadListView.setAutoLoadListener(this);
        autoLoadListView.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// The button shows only when the first visible item is past index 1 and the last
				// change in that index was a decrease, i.e. upward scrolling; in every other case
				// it is hidden.
				if(firstVisibleItem > 1)
				{
					if(scrollingUp)
					{
						if(toTopView.getVisibility() != View.VISIBLE)
						{
							toTopView.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						toTopView.setVisibility(View.GONE);
					}
				}
				else
				{
					toTopView.setVisibility(View.GONE);
				}
				
				// Direction is updated after the visibility check, so the check uses earlier
				// callbacks: with lastScrollTop 5 and scrollingUp false, index 4 first hides the
				// button and only then sets scrollingUp, so the next callback shows it. An equal
				// index keeps the previous direction.
				if(firstVisibleItem < lastScrollTop)
				{
					scrollingUp = true;
				}
				else if(firstVisibleItem > lastScrollTop)
				{
					scrollingUp = false;
				}
				if(firstVisibleItem != lastScrollTop)
				{
					lastScrollTop = firstVisibleItem;
				}
			}});
        titleBar.setClickListener(new TitleActionBar.ActionListener()
        {
            @Override
            public void onClickTitle()
            {
            }

            @Override
            public void onClickRightIvfir()
            {
            	doShare();
            }

            @Override
            public void onClickRightIvSec()
            {
            }

            @Override
            public void onClickRightIvThr()
            {
            }

            @Override
            public void onClickRightBtnfir()
            {
            }

            @Override
            public void onClickRightBtnSec()
            {
            }

            @Override
            public void onClickLeftIvSec()
            {
            }

            @Override
            public void onClickLeftIvFir()
            {
            	onBackPressed();
            }

            @Override
            public void onClickLeftBtn()
            {
            }
        });
        
        toTopView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v)
			{
				scrollToTop();
			}});
    }

    final void scrollToTop()
    {
    	// The jump to the first row runs 300 ms later on the handler's thread, and any exception
    	// from setSelectionFromTop is dropped.
    	handler.postDelayed(new Runnable(){

			@Override
			public void run()
			{
				try
				{
					listView.setSelectionFromTop(0, 0);
				}
				catch (Exception ex)
				{
				}
			}
    	}, 300);
    }
    
    /**
     * Builds the launch intent; the slug extra it sets is the one initData reads back.
     */
    public static Intent getStartActIntent(Context context, String slug)
    {
        Intent i = new Intent(context, MeilaSingleListActivity.class);
        i.putExtra("slug", slug);
        return i;
    }

	@Override
	public void setShareParams()
	{
		// Without a share block in dataUnit, shareParams keeps whatever it held. Title and content
		// are replaced only by non-empty values, while the image and share URL are always rebuilt
		// from their prefixes.
		if(dataUnit != null && dataUnit.share != null)
		{
			ShareItem shareItem = dataUnit.share;
			if (!TextUtils.isEmpty(shareItem.title))
				shareParams.title = shareItem.title;
			if (!TextUtils.isEmpty(shareItem.content))
				shareParams.content = shareItem.content;
			shareParams.img = UrlUtil.concatUrl(MeilaConst.getConst().ImgHttpPrefix, shareItem.img);
			shareParams.share_url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, shareItem.url);
		}
	}

	@Override
	public void initShareActionBar() 
	{
		// The copy action uses the share data; its title falls back to "Glimmer" when the share
		// title is empty, and the callback does nothing without share data.
		showCopyButton(new ShareBarItem.IShareBarCallBack() {
			@Override
			public void onCallBack(String key) 
			{ 
				if(dataUnit != null && dataUnit.share != null)
				{
					ShareItem shareItem = dataUnit.share;
					String url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, shareItem.url);
					String title = "Glimmer";
					if (!TextUtils.isEmpty(shareItem.title)) {
						title = shareItem.title;
					}
					doCopyLink(title, url);
				}	
			}
		});
	}
	
    /**
     * Auto-load callback that appends the next page from the current dataOffset without clearing
     * the list; initData also calls it for the first page.
     */
    @Override
	public void onload()
	{
		SingleListLoadTask task = new SingleListLoadTask(false);
		task.execute();
	}

	/**
	 * Offset and adapter are reset before the task starts, so the fetched page becomes the whole
	 * list instead of being appended. The task then ends the refresh rather than the auto-load.
	 */
	@Override
	public void onRefresh()
	{
		dataOffset = 0;
		adapter.clearDataList();
		SingleListLoadTask task = new SingleListLoadTask(true);
		task.execute();
	}
    
    /**
     * Fetches one page off the main thread and applies it on the main thread; the refresh flag
     * picks which completion the list view is told about.
     */
    class SingleListLoadTask extends AsyncTask<Void, Void, ServerResult>
    {
    	private boolean refresh;
    	public SingleListLoadTask(boolean refresh)
    	{
    		this.refresh = refresh;
    	}
    	
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			if (firstLoad)
			{
				firstLoad = false;
				showProgressDlg();
			}
		}

		@Override
		protected ServerResult doInBackground(Void... params)
		{
			return fetchList(params);
		}
		
		@Override
		protected void onPostExecute(ServerResult result)
		{
			applyResult(result);
		}
		
		/**
		 * slug, dataOffset and pageLimit are read when the background thread runs, not when the
		 * task is created.
		 */
		protected ServerResult fetchList(Void... params)
		{
			return ServerApi.getSingleList(slug, dataOffset, currentActivity.pageLimit);
		}
		
		protected void applyResult(ServerResult result)
		{
			super.onPostExecute(result);
			dismissProgressDlg();
			
			// A null result passes false as the has-more flag to the auto-load completion.
			if(refresh)
				autoLoadListView.onRefreshComplete();
			else
				autoLoadListView.onAutoLoadComplete(result != null && result.hasMore);
			
			if(result != null)
			{
				// dataUnit is replaced by every non-null result, even when obj2 is null, which
				// leaves the share actions without data.
				dataUnit = (MultipleListDataUnit) result.obj2;
				if(dataUnit != null)
				{
					// The title prefers parent_title and falls back to title when parent_title is
					// empty.
					if(!TextUtils.isEmpty(dataUnit.parent_title))
					{
						titleBar.setTitleText(dataUnit.parent_title);
					}
					else
					{
						titleBar.setTitleText(dataUnit.title);
					}
					// With no banner_img in the response, the banner's visibility is left as it
					// was; with one, the banner is shown only for a non-empty image URL.
					if(dataUnit.banner_img != null)
					{
						final ImgItem banner_img = dataUnit.banner_img;
						if(!TextUtils.isEmpty(banner_img.img))
						{
							loadBanner(bannerImage, bannerLoading, banner_img);
							bannerLayout.setVisibility(View.VISIBLE);
						}
						else
							bannerLayout.setVisibility(View.GONE);
						// The loading view's refresh listener is replaced on every response
						// carrying a banner, so tapping it retries the latest banner.
						bannerLoading.setRefreshListener(new View.OnClickListener(){
							@Override
							public void onClick(View v) 
							{
								if(!TextUtils.isEmpty(banner_img.img))
								{
									loadBanner(bannerImage, bannerLoading, banner_img);
								}
							}});
					}
				}
				SubListItem subListItem = (SubListItem) result.obj;	
				if(subListItem != null)
				{
					List<Product> product_list = subListItem.products;
					adapter.addDataListAll(product_list);
					adapter.notifyDataSetChanged();
					// Offset becomes the total item count: after two pages of 20, the next request
					// starts at 40. A null data list leaves the offset unchanged.
					if(adapter.getDataList() != null)
						dataOffset = adapter.getDataList().size();
				}
			}
			else
			{
				// Failure only shows a toast; dataOffset and the adapter are not touched here.
				ToastUtil.displayToastCenter(currentActivity, currentActivity.getResources().getString(R.string.get_const_failed));
			}
		}
    }

    final void loadBanner(WrapHeightImageView banner, final RabbitClipLoading loading, ImgItem banner_img)
    {
    	// Passes the declared width and height to the view before the bitmap load starts.
    	banner.setDefaultWH(banner_img.img_width, banner_img.img_height);
    	shareDataHelper.loadBitmap(banner, banner_img.img, null, new BitmapCoder.ProgressListener() {
			@Override
			public void onStart()
			{
				loading.onStart();
			}

			@Override
			public void onProgress(int done, int total)
			{
				// Progress is done/total as a fraction, e.g. 512 of 2048 gives 0.25. A total of 0
				// or less reports 0, which keeps the float division from yielding Infinity or NaN.
				if(total > 0)
					loading.onProgress((float) done / total);
				else
					loading.onProgress(0);
			}

			@Override
			public void onDone()
			{
				loading.onDone();
			}

			@Override
			public void onFailed()
			{
				loading.onFailed();
			}
		});
    }
    
	@Override
	public void onResume()
	{
		super.onResume();
		// Hides the soft keyboard each time the activity returns to the foreground.
		ToastUtil.hideSoftInput(currentActivity);
	}
	
}
